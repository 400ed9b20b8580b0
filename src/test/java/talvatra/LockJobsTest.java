package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnCommit;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUnlock;

/**
 * Locks (J25): the shell's lock (steal, update first), lock and edit from the project window's
 * Open, releasing locks in the commit wizard and the needs-lock command, each through its dialog's
 * own buttons; the locks and the other columns of the project window's file table (J17, J14).
 */
class LockJobsTest {

    /**
     * A second working copy of the fixture's repository (another user's).
     */
    static File otherCheckout(SvnFixture fx) throws SVNException {
        File other = new File(fx.root, "other");
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url));
            checkout.setSingleTarget(SvnTarget.fromFile(other));
            checkout.run();
        } finally {
            factory.dispose();
        }
        return other;
    }

    static void lock(File file, String message) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetLock lock = factory.createSetLock();
            lock.setSingleTarget(SvnTarget.fromFile(file));
            lock.setLockMessage(message);
            lock.run();
        } finally {
            factory.dispose();
        }
    }

    static SVNLock repositoryLock(SvnFixture fx, String path) {
        try {
            SVNRepository repository = SVNRepositoryFactory.create(fx.url);
            try {
                return repository.getLock(path);
            } finally {
                repository.closeSession();
            }
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean locked(SvnFixture fx, File file) {
        try {
            return fx.status(file).getLock() != null;
        } catch (SVNException e) {
            return false;
        }
    }

    static long revision(SvnFixture fx, File file) {
        try {
            return fx.status(file).getRevision();
        } catch (SVNException e) {
            return -2;
        }
    }

    /**
     * Fills in the lock dialog (comment, "steal locks" and "update first" ticked) and presses the
     * button.
     */
    static void lockWith(Window dialog, String comment, String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ConflictJobsTest.components(dialog, JEditorPane.class).get(0).setText(comment);
            for (JCheckBox option : ConflictJobsTest.components(dialog, JCheckBox.class)) {
                option.setSelected(true);
            }
        });
        PreferencesJobsTest.press(dialog, button);
    }

    // J25: the shell's Lock with "steal locks" and "update first" ticked in its dialog: the file
    // another working copy locked and changed is brought to HEAD and its lock moves here.
    @Test
    void shellLockUpdatesFirstAndStealsTheLock() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\n");
        fx.addAndCommit("one", a);
        File other = otherCheckout(fx);
        File otherA = new File(other, "a.txt");
        Files.writeString(otherA.toPath(), "two\n");
        long head = commit(other, "two");
        lock(otherA, "theirs");

        SvnFixture.application();
        assertEquals(List.of("ok"), StartJobsTest.request("lock", a.getAbsolutePath()));
        lockWith(PreferencesJobsTest.awaitWindow(JDialog.class, LockTexts.lockFilesLabel()), "mine", LockTexts.lockName());
        SvnFixture.await(() -> locked(fx, a));
        assertEquals("mine", repositoryLock(fx, "a.txt").getComment());
        assertEquals(fx.status(a).getLock().getID(), repositoryLock(fx, "a.txt").getID());
        assertEquals(head, revision(fx, a));
        assertEquals("two\n", Files.readString(a.toPath()));
    }

    // J25: Open of the project window on a file that needs a lock: "Lock & Edit" in its dialog
    // locks the file and opens it in the editor.
    @Test
    void lockAndEditLocksTheFileAndOpensTheEditor() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "edit me\n");
        fx.addAndCommit("one", a);
        needsLock(a, "*");
        commit(fx.workingCopy, "needs lock");
        MainFrame frame = JoinJobsTest.selectFiles(fx, 1, 0, 0);
        Task open = frame.getCommandMenu().find(CommandMenu.OPEN);
        SvnFixture.await(JoinJobsTest.onEventThread(open::isEnabled));
        PreferencesJobsTest.click(open::run);
        lockWith(PreferencesJobsTest.awaitWindow(JDialog.class, LockTexts.lockFilesLabel()), "editing",
                LockTexts.lockAndEditLabel());
        SvnFixture.await(() -> locked(fx, a));
        assertEquals("editing", repositoryLock(fx, "a.txt").getComment());
        SvnFixture.await(() -> editorShowing("edit me\n"));
        // The editor is closed again, so that it takes no focus from the tests that follow.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof ScreenSizedFrame && ((ScreenSizedFrame) window).getTitle().endsWith("File Editor")) {
                    window.dispose();
                }
            }
        });
    }

    // J25: the commit wizard's lock page with "Release locks" offers the other locked file of the
    // commit; "Keep lock" there keeps its lock while the committed file's lock is released.
    @Test
    void commitWizardReleasesTheCommittedLockAndKeepsTheOffered() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        long base = fx.addAndCommit("base", a, b);
        lock(a, "a");
        lock(b, "b");
        fx.write("a.txt", "a changed\n");

        Window wizard = CommitJobsTest.openCommit("1 of 1 changes selected", a, b);
        CommitJobsTest.press(wizard, "change a", "Next >");
        SvnFixture.await(() -> ConflictJobsTest.button(wizard, Messages.getKeepLabel()).isShowing());
        CommitJobsTest.press(wizard, null, Messages.getKeepLabel());
        SwingUtilities.invokeAndWait(() -> {
            JTable offered = ConflictJobsTest.components(wizard, JTable.class).stream().filter(JTable::isShowing)
                    .findFirst().get();
            assertEquals(1, offered.getRowCount());
            assertEquals(b, ((SelectableRevision) offered.getValueAt(0, 0)).getPath().getFile());
        });
        CommitJobsTest.press(wizard, null, Messages.getRemoveLabel());
        CommitJobsTest.press(wizard, null, "Finish");
        SvnFixture.await(JoinJobsTest.onEventThread(() -> succeeded(a)));
        assertNull(repositoryLock(fx, "a.txt"));
        assertNull(fx.status(a).getLock());
        assertEquals("a changed\n", cat(fx, "a.txt", base + 1));
        assertEquals("b", repositoryLock(fx, "b.txt").getComment());
        assertNotNull(fx.status(b).getLock());
    }

    // J25: Change 'Needs Lock' of the project window on a file: "Locking required", then
    // "No locking required".
    @Test
    void needsLockIsSetAndCleared() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("one", a);
        MainFrame frame = JoinJobsTest.selectFiles(fx, 1, 0, 0);
        changeNeedsLock(frame, LockTexts.lockingRequiredLabel());
        SvnFixture.await(() -> needsLock(a) != null);
        assertEquals("*", needsLock(a));
        changeNeedsLock(frame, LockTexts.noLockingRequiredLabel());
        SvnFixture.await(() -> needsLock(a) == null);
    }

    // J17, J25, J14: Locks > Refresh Locks alone shows the locks another working copy took as
    // another's in the file table, Locks > Lock... shows the own lock at once, and after the other
    // working copy unlocks, Refresh Locks shows none there. The table's header menu lists the
    // joined columns; turned on, the extension column shows the file's extension, and after View >
    // Refresh the committed date and copied-from columns show what svn info tells.
    @Test
    void fileTableShowsLocksAndTheJoinedColumns() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("base", fx.write("a.txt", "a\n"), fx.write("b.txt", "b\n"), fx.write("d.txt", "d\n"));
        File other = otherCheckout(fx);
        lock(new File(other, "b.txt"), "theirs");
        lock(new File(other, "d.txt"), "theirs");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        String lock = ScanColumns.getColumnSix();

        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.REFRESH_LOCKS);
        SvnFixture.await(() -> FileState.OTHER.toString().equals(cell(frame, "b.txt", lock))
                && FileState.OTHER.toString().equals(cell(frame, "d.txt", lock)));
        assertNull(cell(frame, "a.txt", lock));

        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.runCommand(frame, CommandMenu.LOCK);
        lockWith(PreferencesJobsTest.awaitWindow(JDialog.class, LockTexts.lockFilesLabel()), "mine", LockTexts.lockMenuLabel());
        SvnFixture.await(() -> FileState.LOCKED.toString().equals(cell(frame, "a.txt", lock)));

        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnUnlock unlock = factory.createUnlock();
            unlock.addTarget(SvnTarget.fromFile(new File(other, "b.txt")));
            unlock.addTarget(SvnTarget.fromFile(new File(other, "d.txt")));
            unlock.run();
        } finally {
            factory.dispose();
        }
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.REFRESH_LOCKS);
        SvnFixture.await(() -> cell(frame, "b.txt", lock) == null && cell(frame, "d.txt", lock) == null);
        assertEquals(FileState.LOCKED.toString(), cell(frame, "a.txt", lock));

        List<String> listed = headerMenu(frame).stream().map(JCheckBoxMenuItem::getText).toList();
        SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        assertTrue(listed.containsAll(List.of(lock, StatusColumns.getExtensionTitle(), StatusColumns.getCommittedDateTitle(),
                StatusColumns.getCopyFromTitle(), StatusColumns.getLocalAttributesTitle(), StatusColumns.getPropertyValueTitle())),
                listed.toString());
        toggle(frame, StatusColumns.getExtensionTitle());
        assertEquals("txt", cell(frame, "a.txt", StatusColumns.getExtensionTitle()));
        // The scan columns show their values once View > Refresh scanned for them.
        File a = new File(fx.workingCopy, "a.txt");
        factory = new SvnOperationFactory();
        try {
            SvnCopy copy = factory.createCopy();
            copy.addCopySource(SvnCopySource.create(SvnTarget.fromFile(a), SVNRevision.WORKING));
            copy.setSingleTarget(SvnTarget.fromFile(new File(fx.workingCopy, "e.txt")));
            copy.run();
        } finally {
            factory.dispose();
        }
        toggle(frame, StatusColumns.getCommittedDateTitle());
        toggle(frame, StatusColumns.getCopyFromTitle());
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.REFRESH);
        String date = frame.getAppSettings().getDateFormatter().format(fx.status(a).getChangedDate());
        SvnFixture.await(() -> date.equals(cell(frame, "a.txt", StatusColumns.getCommittedDateTitle()))
                && (fx.url + "/a.txt (1)").equals(cell(frame, "e.txt", StatusColumns.getCopyFromTitle())));
        assertNull(cell(frame, "a.txt", StatusColumns.getCopyFromTitle()));
        // Hidden again for the tests that follow.
        toggle(frame, StatusColumns.getExtensionTitle());
        toggle(frame, StatusColumns.getCommittedDateTitle());
        toggle(frame, StatusColumns.getCopyFromTitle());
    }

    /**
     * The check items of the file table's header menu, opened as a right click on the header
     * opens it.
     */
    static List<JCheckBoxMenuItem> headerMenu(MainFrame frame) throws Exception {
        JTable table = frame.tableModel.getView();
        SwingUtilities.invokeAndWait(() -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
                MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
        return ConflictJobsTest.components((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0],
                JCheckBoxMenuItem.class);
    }

    /**
     * Shows or hides the column through the header menu's item of that title.
     */
    static void toggle(MainFrame frame, String column) throws Exception {
        for (JCheckBoxMenuItem item : headerMenu(frame)) {
            if (column.equals(item.getText())) {
                SwingUtilities.invokeAndWait(item::doClick);
            }
        }
        SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    }

    /**
     * The text the file table shows in the column of that title for the file of that name; null
     * while it shows none.
     */
    static String cell(MainFrame frame, String name, String column) {
        String[] text = new String[1];
        JoinJobsTest.onEventThread(() -> {
            JTable table = frame.tableModel.getView();
            for (int c = 0; c < table.getColumnCount(); c++) {
                CellRendererBase renderer = (CellRendererBase) frame.tableModel.getColumn(table.convertColumnIndexToModel(c));
                for (Object row : column.equals(table.getColumnName(c)) ? TableUtils.getRows(table) : List.of()) {
                    text[0] = name.equals(((ModelNode) row).getName()) ? renderer.getCellText(row) : text[0];
                }
            }
            return true;
        }).getAsBoolean();
        return text[0];
    }

    /**
     * Runs Change 'Needs Lock' on the selected file (selecting it again once the table shows it)
     * and chooses the option in its dialog.
     */
    static void changeNeedsLock(MainFrame frame, String option) throws Exception {
        JTable table = frame.tableModel.getView();
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            if (!table.isFocusOwner()) {
                SwingUtilities.getWindowAncestor(table).toFront();
                table.requestFocus();
            } else if (table.getRowCount() == 1) {
                table.setRowSelectionInterval(0, 0);
            }
            return table.isFocusOwner() && table.getSelectedRowCount() == 1;
        }));
        Task task = frame.getCommandMenu().find(CommandMenu.NEEDS_LOCK);
        SvnFixture.await(JoinJobsTest.onEventThread(task::isEnabled));
        PreferencesJobsTest.click(task::run);
        JDialog dialog = PreferencesJobsTest.awaitWindow(JDialog.class, LockTexts.neededLockName());
        PreferencesJobsTest.press(dialog, option);
        PreferencesJobsTest.press(dialog, "OK");
        PreferencesJobsTest.awaitClosed(dialog);
    }

    static long commit(File workingCopy, String message) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCommit commit = factory.createCommit();
            commit.setSingleTarget(SvnTarget.fromFile(workingCopy));
            commit.setCommitMessage(message);
            return commit.run().getNewRevision();
        } finally {
            factory.dispose();
        }
    }

    static String cat(SvnFixture fx, String path, long revision) throws SVNException {
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            repository.getFile(path, revision, new SVNProperties(), out);
            return out.toString();
        } finally {
            repository.closeSession();
        }
    }

    static void needsLock(File file, String value) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetProperty set = factory.createSetProperty();
            set.setSingleTarget(SvnTarget.fromFile(file));
            set.setPropertyName("svn:needs-lock");
            set.setPropertyValue(SVNPropertyValue.create(value));
            set.run();
        } finally {
            factory.dispose();
        }
    }

    static String needsLock(File file) {
        SVNClientManager manager = SVNClientManager.newInstance();
        try {
            SVNPropertyData data = manager.getWCClient().doGetProperty(file, "svn:needs-lock", SVNRevision.WORKING,
                    SVNRevision.WORKING);
            return data != null ? data.getValue().getString() : null;
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        } finally {
            manager.dispose();
        }
    }

    /**
     * Whether a shown output window lists an operation about the file that has ended well (the
     * shell's commit ends after the unlocking).
     */
    static boolean succeeded(File file) {
        for (Window window : Window.getWindows()) {
            for (JTree tree : ConflictJobsTest.components(window, JTree.class)) {
                if (window.isShowing() && tree.getModel().getRoot() instanceof OutputNode root) {
                    for (TreeNode node : Collections.list(root.depthFirstEnumeration())) {
                        if (file.equals(((OutputNode) node).getFile())
                                && ((OutputNode) node.getParent()).getState() == OutputNode.SUCCEEDED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    static boolean editorShowing(String text) {
        for (Window window : Window.getWindows()) {
            if (window.isVisible()) {
                for (JTextComponent field : ConflictJobsTest.components(window, JTextComponent.class)) {
                    if (text.equals(field.getText())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
