/*
 * Drives the program's own project window against a real Subversion repository to check the local
 * status scan and the lock state read back from the repository. Each test builds a fixture
 * repository with SVNKit and opens its working copy as a project. It then starts commands from the
 * command menu on the event thread and polls the models and the shown Swing components until the
 * expected state appears. The static helpers at the end run checks on the event thread, start a
 * command once it is enabled, and gather the texts a window shows.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The local status scan behind Refresh (J16) and the remote state of the project window (J17).
 */
class StatusJobsTest {

    // J16: refresh / local status scan, of a working copy that holds an external folder
    @Test
    void refreshScansLocalChanges() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("files", fx.write("a.txt", "a\n"), fx.write("dir/b.txt", "b\n"), fx.write("dir/c.txt", "c\n"),
                fx.write("ext/x1.txt", "x\n"));
        ConflictJobsTest.update(fx.workingCopy, SVNRevision.HEAD);
        // The "^/ext" form is relative to the repository root, so the external brings the
        // committed ext folder in under the name extlib.
        PropertyJobsTest.setProperty(fx.workingCopy, "svn:externals", "^/ext extlib");
        fx.addAndCommit("external", fx.workingCopy);
        // Only an update after the externals property is committed fetches the external folder
        // into the working copy.
        ConflictJobsTest.update(fx.workingCopy, SVNRevision.HEAD);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        assertEquals(ConflictState.NORMAL, model.getFile(ModelPath.of("a.txt")).getState());

        // Three kinds of local change: a.txt becomes modified, dir/new.txt is unversioned and
        // dir/c.txt goes missing.
        fx.write("a.txt", "changed\n");
        fx.write("dir/new.txt", "n\n");
        Files.delete(new File(fx.workingCopy, "dir/c.txt").toPath());
        SwingUtilities.invokeAndWait(() -> frame.getCommandMenu().find(CommandMenu.REFRESH).actionPerformed(null));

        // The scan runs in the background, so its results are polled for rather than asserted at
        // once.
        SvnFixture.await(() -> model.getFile(ModelPath.of("a.txt")).getState() == ConflictState.MODIFIED
                && model.getFile(ModelPath.of("dir/new.txt")) != null
                && model.getFile(ModelPath.of("dir/c.txt")).getState() == ConflictState.MISSING);
        assertEquals(ConflictState.NORMAL, model.getFile(ModelPath.of("dir/b.txt")).getState());
        // selectFiles waits until exactly one row is selected, so this fails unless the external
        // folder is in the tree and lists x1.txt.
        SvnFixture.selectFiles(frame, "extlib", "x1.txt");
        // The status bar's "Local Refreshing" goes once the refresh is done.
        SvnFixture.await(() -> onEventThread(() -> {
            List<String> texts = new ArrayList<>();
            texts(frame.getWindow(), texts);
            return !texts.contains(Labels.get("Local Refreshing"));
        }));
        // Either unversioned state is accepted for the new file.
        assertTrue(model.getFile(ModelPath.of("dir/new.txt")).getState() == ConflictState.UNVERSIONED
                || model.getFile(ModelPath.of("dir/new.txt")).getState() == ConflictState.UNVERSIONED_FILE);
    }

    // J17: Foundation refuses the remote-status scan; Refresh Locks shows the lock another working
    // copy holds, and Lock Info shows its owner and comment.
    @Test
    void refreshLocksAndLockInfoShowAnotherWorkingCopysLock() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("one", fx.write("a.txt", "a\n"));
        // The lock is taken from a second checkout, so the fixture's working copy holds no lock
        // token and should show the lock as another's (OTHER).
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            File other = new File(fx.root, "other");
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url));
            checkout.setSingleTarget(SvnTarget.fromFile(other));
            checkout.run();
            SvnSetLock lock = factory.createSetLock();
            lock.setSingleTarget(SvnTarget.fromFile(new File(other, "a.txt")));
            lock.setLockMessage("theirs");
            lock.run();
        } finally {
            factory.dispose();
        }
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        // With the empty licence file the fixture writes, the edition check fails, and the
        // remote-state commands are not in the menu at all, so find returns null.
        assertFalse(frame.getEditionCheck().check());
        assertNull(frame.getCommandMenu().find(CommandMenu.REFRESH_REMOTE_STATE));
        assertNull(frame.getCommandMenu().find(CommandMenu.CLEAR_REMOTE_STATE));

        // The file row selected in the file table, as a user clicking it does.
        SwingUtilities.invokeAndWait(() -> frame.getTreeTable().select(
                ((TreePathNode) frame.getTreeTable().getRootNode().getChildren().get(0)).getValue(), false));
        // Waits until the file table lists the root's single file, a.txt.
        SvnFixture.await(() -> frame.tableModel.getItems().size() == 1);
        JTable table = frame.tableModel.getView();
        // Returning false after asking for focus makes await try again, so the row is selected
        // only once the table really owns the focus.
        SvnFixture.await(() -> onEventThread(() -> {
            if (!table.isFocusOwner()) {
                SwingUtilities.getWindowAncestor(table).toFront();
                table.requestFocus();
                return false;
            }
            table.setRowSelectionInterval(0, 0);
            return true;
        }));
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        assertEquals(FileState.NONE, model.getFile(ModelPath.of("a.txt")).getFileState());
        run(frame, CommandMenu.REFRESH_LOCKS);
        SvnFixture.await(() -> model.getFile(ModelPath.of("a.txt")).getFileState() == FileState.OTHER);

        run(frame, CommandMenu.LOCK_INFO);
        // A one-element array lets the polling lambda hand the found dialog out.
        JDialog[] dialog = new JDialog[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog d && LockTexts.lockOnTitle("a.txt").equals(d.getTitle())) {
                    dialog[0] = d;
                }
            }
            return dialog[0] != null;
        });
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            texts(dialog[0], texts);
            dialog[0].dispose();
        });
        // The expected owner is read back from the repository rather than written into the test.
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        String owner = repository.getLock("a.txt").getOwner();
        repository.closeSession();
        assertTrue(texts.containsAll(List.of(FileState.OTHER.getStateName(), owner, "theirs")), texts.toString());
    }

    /**
     * Wraps checked exceptions from invokeAndWait in IllegalStateException, so this can be used
     * inside the BooleanSupplier lambdas passed to await.
     */
    static boolean onEventThread(BooleanSupplier condition) {
        boolean[] result = new boolean[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = condition.getAsBoolean());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result[0];
    }

    /**
     * Runs the project window's command once it is enabled for the selection.
     */
    static void run(MainFrame frame, ActionModel command) throws Exception {
        Task task = frame.getCommandMenu().find(command);
        // Whether the command is enabled depends on the selection, which the window processes on
        // the event thread, so this polls until it is enabled.
        SvnFixture.await(() -> onEventThread(task::isEnabled));
        SwingUtilities.invokeAndWait(() -> task.actionPerformed(null));
    }

    /**
     * Walks the tree depth first. Text components and labels are checked before the Container
     * branch because every Swing component is a Container. Their children are not searched, and
     * button texts are not collected.
     */
    static void texts(Container container, List<String> texts) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextComponent field) {
                texts.add(field.getText());
            } else if (component instanceof JLabel label) {
                texts.add(label.getText());
            } else if (component instanceof Container child) {
                texts(child, texts);
            }
        }
    }
}
