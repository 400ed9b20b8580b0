package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForRemoval;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Commit (J26) and change sets (J27): the shell's commit request and the wizard it opens, driven
 * through the wizard's own buttons, and the project's change-set actions.
 */
class CommitJobsTest {

    /**
     * The shell environment a command gets for the given files (as CommandListener builds it).
     */
    static SvnEnvironment shellEnvironment(StatusCache cache) throws Exception {
        ServerContext server = SvnFixture.application().getServerContext();
        Project2 project = SocketCommandHandler.resolveWorkingCopy(server, cache);
        assertNotNull(project);
        return (SvnEnvironment) Initializer.invokeAndWait(
                () -> new SvnEnvironment(new LocalPathResolver(), project.getRoots(), project.getSettings(), () -> { }, server));
    }

    static final ProgressMonitor PROGRESS = new ProgressMonitor() {
        public void setStatus(String status) {
        }

        public void setFraction(double fraction) {
        }
    };

    static CancelMonitor cancel() {
        return new CancelMonitor() {
            private boolean cancelled;

            public boolean isCancelled() {
                return cancelled;
            }

            public void setCancelled(boolean cancelled) {
                this.cancelled = cancelled;
            }
        };
    }

    /**
     * Sends the shell's commit request for the files and returns the wizard it opens, once the
     * wizard's search has listed the changes ("2 of 2 changes selected").
     */
    static Window openCommit(String selected, File... files) throws Exception {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        SvnFixture.application();
        assertEquals(List.of("ok"), StartJobsTest.request("commit", paths));
        Window wizard = SvnFixture.awaitWindow("Commit");
        SvnFixture.await(() -> ConflictJobsTest.components(wizard, JLabel.class).stream()
                .anyMatch(l -> l.isShowing() && selected.equals(l.getText())));
        return wizard;
    }

    /**
     * Sends the shell's commit request for the working-copy root, presses Next > on its Items page
     * and returns the wizard once it shows that many changes selected.
     */
    static Window openRootCommit(File root, String selected) throws Exception {
        SvnFixture.application();
        assertEquals(List.of("ok"), StartJobsTest.request("commit", root.getPath()));
        Window wizard = SvnFixture.awaitWindow("Commit");
        press(wizard, null, "Next >");
        SvnFixture.await(() -> shownTexts(wizard).contains(selected));
        return wizard;
    }

    /**
     * The texts of the wizard's showing labels, among them the titles of its pages.
     */
    static List<String> shownTexts(Window wizard) {
        return ConflictJobsTest.components(wizard, JLabel.class).stream().filter(JLabel::isShowing).map(JLabel::getText).toList();
    }

    /**
     * Types the message into the wizard's message field and presses the given button of the wizard.
     */
    static void press(Window wizard, String message, String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (message != null) {
                ConflictJobsTest.components(wizard, JEditorPane.class).stream().filter(Component::isShowing)
                        .findFirst().get().setText(message);
            }
            ConflictJobsTest.button(wizard, button).doClick();
        });
    }

    // J26: the shell's commit of two changed files (its page titled Files), then of two removed files,
    // each finished with the wizard's Finish; the second wizard offers the first message among the
    // previous ones.
    @Test
    void shellCommitFinishCommitsAndOffersTheMessageNextTime() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        File c = fx.write("c.txt", "c\n");
        File d = fx.write("d.txt", "d\n");
        long base = fx.addAndCommit("base", a, b, c, d);
        fx.write("a.txt", "a changed\n");
        fx.write("b.txt", "b changed\n");
        remove(c, d);
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            Window first = openCommit("2 of 2 changes selected", a, b);
            assertTrue(shownTexts(first).contains("Files") && !shownTexts(first).contains("files"), shownTexts(first).toString());
            press(first, "change a and b", "Finish");
            SvnFixture.await(() -> latest(repository) == base + 1);
            assertEquals("a changed\n", cat(repository, "a.txt"));
            assertEquals("b changed\n", cat(repository, "b.txt"));
            assertEquals("change a and b", repository.getRevisionPropertyValue(base + 1, "svn:log").getString());

            Window wizard = openCommit("2 of 2 changes selected", c, d);
            SwingUtilities.invokeAndWait(() -> ConflictJobsTest.button(wizard, "History").doClick());
            SwingUtilities.invokeAndWait(() -> {
                JMenuItem offered = null;
                for (Window window : Window.getWindows()) {
                    for (JMenuItem item : ConflictJobsTest.components(window, JMenuItem.class)) {
                        if (item.isShowing() && "change a and b".equals(item.getText())) {
                            offered = item;
                        }
                    }
                }
                assertNotNull(offered);
                SwingUtilities.getAncestorOfClass(JPopupMenu.class, offered).setVisible(false);
            });
            press(wizard, "remove c and d", "Finish");
            SvnFixture.await(() -> latest(repository) == base + 2);
            assertEquals(SVNNodeKind.NONE, repository.checkPath("c.txt", base + 2));
            assertEquals(SVNNodeKind.NONE, repository.checkPath("d.txt", base + 2));
            assertEquals("remove c and d", repository.getRevisionPropertyValue(base + 2, "svn:log").getString());
        } finally {
            repository.closeSession();
        }
    }

    // J26: the shell's commit of two working copies whose top directories have property changes:
    // Next waits for the search of changes, the Issue Tracker page names each root by its path and
    // Finish commits each into its repository
    @Test
    void shellCommitOfTwoRootsCommitsTheirPropertyChanges() throws Exception {
        SvnFixture one = SvnFixture.create();
        SvnFixture two = SvnFixture.create();
        PropertyJobsTest.setProperty(one.workingCopy, "review:owner", "ann");
        PropertyJobsTest.setProperty(two.workingCopy, "review:owner", "bob");
        SvnFixture.application();
        assertEquals(List.of("ok"), StartJobsTest.request("commit", one.workingCopy.getPath(), two.workingCopy.getPath()));
        Window wizard = SvnFixture.awaitWindow("Commit");
        SwingUtilities.invokeAndWait(() -> {
            ConflictJobsTest.button(wizard, "Next >").doClick();
            assertFalse(ConflictJobsTest.button(wizard, "Next >").isEnabled());
        });
        SvnFixture.await(() -> ConflictJobsTest.components(wizard, JLabel.class).stream()
                .anyMatch(l -> l.isShowing() && "2 of 2 changes selected".equals(l.getText())));
        press(wizard, "both roots", "Next >");
        SwingUtilities.invokeAndWait(() -> {
            JTable roots = ConflictJobsTest.components(wizard, JTable.class).stream().filter(Component::isShowing)
                    .findFirst().get();
            Set<String> names = new HashSet<>();
            for (int row = 0; row < roots.getRowCount(); row++) {
                names.add(((JLabel) roots.prepareRenderer(roots.getCellRenderer(row, 1), row, 1)).getText());
            }
            assertEquals(Set.of(one.workingCopy.getPath(), two.workingCopy.getPath()), names);
        });
        press(wizard, null, "Finish");
        for (SvnFixture fx : List.of(one, two)) {
            SVNRepository repository = SVNRepositoryFactory.create(fx.url);
            try {
                SvnFixture.await(() -> latest(repository) == 1);
                assertEquals("both roots", repository.getRevisionPropertyValue(1, "svn:log").getString());
            } finally {
                repository.closeSession();
            }
        }
    }

    // J26: a file unticked in the shell's commit wizard (a click on its check box) stays uncommitted
    @Test
    void untickedFileStaysUncommitted() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        long base = fx.addAndCommit("base", a, b);
        fx.write("a.txt", "a changed\n");
        fx.write("b.txt", "b changed\n");
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            Window wizard = openCommit("2 of 2 changes selected", a, b);
            SwingUtilities.invokeAndWait(() -> {
                JTable table = ConflictJobsTest.components(wizard, JTable.class).stream().filter(Component::isShowing)
                        .findFirst().get();
                int row = String.valueOf(table.getValueAt(0, 1)).endsWith("b.txt") ? 0 : 1;
                Rectangle cell = table.getCellRect(row, 0, false);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));
            });
            SvnFixture.await(() -> shownTexts(wizard).contains("1 of 2 changes selected"));
            press(wizard, "only a", "Finish");
            SvnFixture.await(() -> latest(repository) == base + 1);
            assertEquals("a changed\n", cat(repository, "a.txt"));
            assertEquals("b\n", cat(repository, "b.txt"));
            assertEquals(SVNStatusType.STATUS_MODIFIED, fx.status(b).getNodeStatus());
        } finally {
            repository.closeSession();
        }
    }

    // J26, J21: the shell's commit of a working-copy root that holds ignored files and an ignored
    // directory commits its changed files and its svn:ignore, and leaves the ignored items out
    @Test
    void commitOfAFolderWithIgnoredItemsCommitsItsChanges() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        long base = fx.addAndCommit("base", a, b);
        ConflictJobsTest.update(fx.workingCopy, SVNRevision.HEAD);
        fx.write("a.txt", "a changed\n");
        fx.write("b.txt", "b changed\n");
        fx.write("x.log", "x\n");
        fx.write("build/out.o", "o\n");
        PropertyJobsTest.setProperty(fx.workingCopy, "svn:ignore", "*.log\nbuild\n");
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            Window wizard = openRootCommit(fx.workingCopy, "3 of 3 changes selected");
            press(wizard, "ignore logs", "Finish");
            SvnFixture.await(() -> latest(repository) == base + 1);
            assertEquals("a changed\n", cat(repository, "a.txt"));
            assertEquals("b changed\n", cat(repository, "b.txt"));
            SVNProperties properties = new SVNProperties();
            repository.getDir("", base + 1, properties, (ISVNDirEntryHandler) null);
            assertEquals("*.log\nbuild\n", properties.getStringValue("svn:ignore"));
            assertEquals(SVNNodeKind.NONE, repository.checkPath("x.log", base + 1));
            assertEquals(SVNNodeKind.NONE, repository.checkPath("build", base + 1));
        } finally {
            repository.closeSession();
        }
    }

    // J26, J23: the shell's commit of a root holding a text conflict, an obstructed file, a file with a
    // text and a property change and a modified file: Finish commits the two changed files and leaves
    // the conflict and the obstruction out
    @Test
    void commitLeavesConflictedAndObstructedItemsOut() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        File o = fx.write("o.txt", "o\n");
        long base = fx.addAndCommit("base", a, b, o) + 2;
        ConflictJobsTest.conflict(fx, "c.txt");
        fx.write("a.txt", "a changed\n");
        PropertyJobsTest.setProperty(a, "review:owner", "ann");
        fx.write("b.txt", "b changed\n");
        Files.delete(o.toPath());
        assertTrue(o.mkdir());
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            Window wizard = openRootCommit(fx.workingCopy, "2 of 4 changes selected");
            press(wizard, "changed files", "Finish");
            SvnFixture.await(() -> latest(repository) == base + 1);
            SVNProperties properties = new SVNProperties();
            repository.getFile("a.txt", base + 1, properties, null);
            assertEquals("ann", properties.getStringValue("review:owner"));
            assertEquals("a changed\n", cat(repository, "a.txt"));
            assertEquals("b changed\n", cat(repository, "b.txt"));
            assertEquals("two\n", cat(repository, "c.txt"));
            assertEquals(SVNNodeKind.FILE, repository.checkPath("o.txt", base + 1));
        } finally {
            repository.closeSession();
        }
    }

    // J26: the shell's commit of a working copy with bugtraq properties: the message editor opens at
    // its full width, and the issue IDs of the issue field are added to the committed message as the
    // bugtraq message says
    @Test
    void commitAddsTheIssueIdsToTheMessage() throws Exception {
        SvnFixture fx = SvnFixture.create();
        PropertyJobsTest.setProperty(fx.workingCopy, "bugtraq:url", "https://issues.example/%BUGID%");
        PropertyJobsTest.setProperty(fx.workingCopy, "bugtraq:message", "Issue: %BUGID%");
        File a = fx.write("a.txt", "a\n");
        long base = fx.addAndCommit("base", a);
        fx.write("a.txt", "a changed\n");
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            Window wizard = openCommit("1 of 1 changes selected", a);
            assertTrue(shownTexts(wizard).contains("Issue IDs:"), shownTexts(wizard).toString());
            SwingUtilities.invokeAndWait(() -> {
                JEditorPane editor = ConflictJobsTest.components(wizard, JEditorPane.class).stream().filter(Component::isShowing)
                        .findFirst().get();
                int width = SwingUtilities.getAncestorOfClass(JScrollPane.class, editor).getWidth();
                assertTrue(width >= 300, "message editor " + width + " px wide");
                ConflictJobsTest.components(wizard, JTextField.class).stream().filter(Component::isShowing)
                        .findFirst().get().setText("42, 43");
            });
            press(wizard, "fix a", "Finish");
            SvnFixture.await(() -> latest(repository) == base + 1);
            assertEquals("fix a\nIssue: 42,43", repository.getRevisionPropertyValue(base + 1, "svn:log").getString());
        } finally {
            repository.closeSession();
        }
    }

    /**
     * A locked changed file with a locked unchanged one beside it: the wizard's lock page keeps
     * or releases both; Cancel before that commits nothing.
     */
    // J26: Cancel, "Keep locks" and "Release locks" in the shell's commit wizard
    @Test
    void commitWizardKeepsOrReleasesLocksAndCancelCommitsNothing() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File l = fx.write("l.txt", "l\n");
        File m = fx.write("m.txt", "m\n");
        long base = fx.addAndCommit("base", l, m);
        lock(fx, l);
        lock(fx, m);
        fx.write("l.txt", "l changed\n");
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            Window cancelled = openCommit("1 of 1 changes selected", l, m);
            press(cancelled, "not this", "Cancel");
            SvnFixture.await(() -> !cancelled.isShowing());

            commitWithLocks(openCommit("1 of 1 changes selected", l, m), "keep", "Keep locks");
            SvnFixture.await(() -> latest(repository) == base + 1);
            assertEquals("keep", repository.getRevisionPropertyValue(base + 1, "svn:log").getString());
            assertNotNull(repository.getLock("l.txt"));
            assertNotNull(repository.getLock("m.txt"));

            fx.write("l.txt", "l changed again\n");
            commitWithLocks(openCommit("1 of 1 changes selected", l, m), "release", "Release locks");
            SvnFixture.await(() -> latest(repository) == base + 2 && repositoryLock(repository, "l.txt") == null
                    && repositoryLock(repository, "m.txt") == null);
            assertNull(fx.status(l).getLock());
        } finally {
            repository.closeSession();
        }
    }

    /**
     * Goes on to the wizard's lock page, picks the choice there and finishes.
     */
    static void commitWithLocks(Window wizard, String message, String choice) throws Exception {
        press(wizard, message, "Next >");
        SvnFixture.await(() -> ConflictJobsTest.button(wizard, choice).isShowing());
        assertTrue(shownTexts(wizard).contains("Locks"), shownTexts(wizard).toString());
        press(wizard, null, choice);
        press(wizard, null, "Finish");
    }

    /**
     * Change sets are a Pro feature: in the free edition the project window offers none of their
     * commands (assign, create, delete, reorder) and the project keeps no change sets.
     */
    // J27: change sets (Pro) stay behind the edition check
    @Test
    void changeSetCommandsStayBehindTheEditionCheck() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        OperationContext2 operations = frame.getOperationContext();
        assertTrue(!frame.getChangeSetSource().isEnabled());
        assertNull(frame.getCommandMenu().find(CommandMenu.DELETE_CHANGE_SET));
        assertNull(DeleteChangeSetAction.create(operations, frame));
        assertNull(CreateChangeSetAction.create(operations, null, null, null, frame));
        assertNull(ChangeSetAssignAction.create(operations, null, null, frame, null));
        assertNull(MoveChangeSetAction.moveUp(operations, frame));
        assertNull(MoveChangeSetAction.moveDown(operations, frame));
        assertNull(frame.getProject().getChangeSets(frame.getChangeSetSource()));
    }

    static void lock(SvnFixture fx, File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetLock lock = factory.createSetLock();
            lock.setSingleTarget(SvnTarget.fromFile(file));
            lock.run();
        } finally {
            factory.dispose();
        }
    }

    static void remove(File... files) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnScheduleForRemoval remove = factory.createScheduleForRemoval();
            for (File file : files) {
                remove.addTarget(SvnTarget.fromFile(file));
            }
            remove.run();
        } finally {
            factory.dispose();
        }
    }

    static long latest(SVNRepository repository) {
        try {
            return repository.getLatestRevision();
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    static SVNLock repositoryLock(SVNRepository repository, String path) {
        try {
            return repository.getLock(path);
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    static String cat(SVNRepository repository, String path) throws SVNException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        repository.getFile(path, -1, new SVNProperties(), out);
        return out.toString();
    }
}
