package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

/**
 * Resolving conflicts (J23: mark resolved, the conflict solver window) and the Fix command's
 * repairs (J24: undo a case change, a nested working copy), as the dialogs' OK runs them.
 */
class ConflictJobsTest {

    /**
     * Text conflicts on the files: base "one", incoming "two", local "mine". Returns the first.
     */
    static File conflict(SvnFixture fx, String... paths) throws Exception {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = fx.write(paths[i], "one\n");
        }
        long first = fx.addAndCommit("one", files);
        for (String path : paths) {
            fx.write(path, "two\n");
        }
        fx.addAndCommit("two", files);
        update(fx.workingCopy, SVNRevision.create(first));
        for (String path : paths) {
            fx.write(path, "mine\n");
        }
        update(fx.workingCopy, SVNRevision.HEAD);
        for (File file : files) {
            assertTrue(fx.status(file).isConflicted());
        }
        return files[0];
    }

    /**
     * In the Mark Resolved dialog: ticks "Recurse into subdirectories", takes the given file
     * content and presses OK.
     */
    static void markResolvedRecursively(String content) throws Exception {
        Window dialog = SvnFixture.awaitWindow(ResolveTexts.getMarkResolvedLabel());
        SwingUtilities.invokeAndWait(() -> {
            button(dialog, RecursionLabels.getRecurseLabel()).doClick();
            assertTrue(button(dialog, content).isEnabled());
            button(dialog, content).doClick();
            button(dialog, "OK").doClick();
        });
    }

    // J23: the shell's Resolve on a directory with two text conflicts: its dialog, recursive,
    // taking the incoming side, resolves both.
    @Test
    void shellResolveOnADirectoryTakesTheChosenSideBelow() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = conflict(fx, "d/a.txt", "d/b.txt");
        File b = new File(a.getParentFile(), "b.txt");
        assertEquals(List.of("ok"), StartJobsTest.request("resolve", a.getParent()));
        markResolvedRecursively(ResolveTexts.getTakeNewLabel());
        // Resolving marks a file resolved before it writes the chosen text: await both.
        SvnFixture.await(() -> !conflicted(fx, a) && !conflicted(fx, b)
                && "two\n".equals(CompareJobsTest.readOrEmpty(a)) && "two\n".equals(CompareJobsTest.readOrEmpty(b)));
        assertEquals(SVNStatusType.STATUS_NORMAL, fx.status(a).getNodeStatus());
        assertFalse(new File(a.getPath() + ".mine").exists());
    }

    // J23: Mark Resolved of the project window's menu on a directory of the tree, recursive,
    // keeping the local side.
    @Test
    void markResolvedOnADirectoryOfTheProjectKeepsTheChosenSideBelow() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = conflict(fx, "d/a.txt");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        JTree tree = frame.getTreeTable().getTree();
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            TreePathNode root = (TreePathNode) frame.getTreeTable().getRootNode().getChildren().get(0);
            if (root.getChildren().isEmpty()) {
                return false;
            }
            frame.getTreeTable().select(((TreePathNode) root.getChildren().get(0)).getValue(), false);
            if (!tree.isFocusOwner()) {
                SwingUtilities.getWindowAncestor(tree).toFront();
                tree.requestFocus();
            }
            return tree.isFocusOwner();
        }));
        Task task = frame.getCommandMenu().find(CommandMenu.MARK_RESOLVED);
        SvnFixture.await(JoinJobsTest.onEventThread(task::isEnabled));
        SwingUtilities.invokeLater(() -> task.actionPerformed(null));
        markResolvedRecursively(ResolveTexts.getTakeWorkingLabel());
        SvnFixture.await(() -> !conflicted(fx, a) && "mine\n".equals(CompareJobsTest.readOrEmpty(a)));
        assertEquals(SVNStatusType.STATUS_MODIFIED, fx.status(a).getNodeStatus());
    }

    // J23, J16: tree conflicts from the shell's update (an incoming delete on a locally edited
    // file, an incoming edit on a locally deleted one) show in the file table, Mark Resolved clears
    // them, and a later change shows after View > Refresh.
    @Test
    void treeConflictsOfAnUpdateShowAndAreMarkedResolved() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File v = fx.write("v.txt", "v\n");
        File w = fx.write("w.txt", "w\n");
        fx.addAndCommit("files", v, w, fx.write("q.txt", "q\n"));
        File other = LockJobsTest.otherCheckout(fx);
        CommitJobsTest.remove(new File(other, "v.txt"));
        Files.writeString(new File(other, "w.txt").toPath(), "edited\n");
        LockJobsTest.commit(other, "incoming");
        fx.write("v.txt", "mine\n");
        CommitJobsTest.remove(w);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        UpdateSwitchJobsTest.shellUpdate(fx.workingCopy, null);
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "v.txt") == ConflictState.TREE_CONFLICTED
                && SvnFixture.shownState(frame, "w.txt") == ConflictState.TREE_CONFLICTED);
        SvnFixture.selectFiles(frame, null, "v.txt", "w.txt");
        SvnFixture.runCommand(frame, CommandMenu.MARK_RESOLVED);
        PreferencesJobsTest.press(SvnFixture.awaitWindow(ResolveTexts.getMarkResolvedLabel()), "OK");
        SvnFixture.await(() -> !conflicted(fx, v) && !conflicted(fx, w)
                && SvnFixture.shownState(frame, "v.txt") == ConflictState.COPIED
                && SvnFixture.shownState(frame, "w.txt") == ConflictState.DELETED);
        fx.write("q.txt", "changed\n");
        SvnFixture.runCommand(frame, CommandMenu.REFRESH);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "q.txt") == ConflictState.MODIFIED);
    }

    // J23: the conflict solver (opened on a conflicted file of the project window): the merged text
    // is edited, saved and marked resolved.
    @Test
    void conflictSolverSavesTheMergedTextAndMarksItResolved() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = conflict(fx, "a.txt");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        EntryPath entry = frame.getWorkingCopyLocator().resolve(a, SVNNodeKind.FILE).getEntry();
        // As the project window's smart open starts it for a conflicted file.
        ConflictResolutionTask task = new ConflictResolutionTask(entry, frame.getContext(), frame.getContext(),
                frame.getTableController(), frame.getParentWindow(), frame.getSelectionModel());
        EventDispatch.dispatch(frame.getContext(), task);
        String title = ConflictSolverInfo.formatTitle(entry.getDisplayName());
        SvnFixture.await(() -> solver(title) != null);

        Window window = solver(title);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextArea> areas = components(window, JTextArea.class);
            assertEquals("mine\n", areas.get(0).getText());
            assertEquals("one\n", areas.get(1).getText());
            assertEquals("two\n", areas.get(2).getText());
            assertTrue(areas.get(3).getText().contains("<<<<<<<"));
            areas.get(3).setText("mine and two\n");
            button(window, "Save and Mark Resolved").doClick();
        });
        SvnFixture.await(() -> !conflicted(fx, a) && "mine and two\n".equals(CompareJobsTest.readOrEmpty(a)));
        assertFalse(window.isDisplayable());
    }

    // J24: Fix... on a versioned file renamed on disk only in case (selected in the project window's
    // file table, where it shows as missing): Change gives it its versioned name back.
    @Test
    void undoCaseChangeGivesTheFileItsVersionedName() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File readme = fx.write("Readme.txt", "r\n");
        fx.addAndCommit("readme", readme);
        File renamed = new File(fx.workingCopy, "README.txt");
        assertTrue(readme.renameTo(renamed));
        MainFrame frame = JoinJobsTest.selectFiles(fx, 2, 0, 0);
        SwingUtilities.invokeAndWait(() -> {
            List items = frame.tableModel.getItems();
            for (int row = 0; row < items.size(); row++) {
                if (((TreeItem) items.get(row)).getName().equals("Readme.txt")) {
                    frame.tableModel.getView().setRowSelectionInterval(row, row);
                }
            }
        });
        Task fix = frame.getCommandMenu().find(CommandMenu.FIX);
        SvnFixture.await(JoinJobsTest.onEventThread(fix::isEnabled));
        PreferencesJobsTest.click(fix::run);
        PreferencesJobsTest.press(PreferencesJobsTest.awaitWindow(JDialog.class, FixStrings.getCommandKey()), FixStrings.getChangeLabel());
        SvnFixture.await(() -> readme.isFile());
        assertFalse(renamed.exists());
        assertEquals(SVNStatusType.STATUS_NORMAL, fx.status(readme).getNodeStatus());
        assertEquals("r\n", Files.readString(readme.toPath()));
    }

    // J24: Fix... on a nested working copy selected in the project window's tree: "Mark as copied"
    // makes it part of the outer working copy, "Convert to unversioned" drops its administrative area.
    @Test
    void nestedWorkingCopyIsMarkedAsCopiedOrMadeUnversioned() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("lib/x.txt", "x\n");
        fx.addAndCommit("lib", x);
        File copied = checkout(fx, "lib", "copied");
        File plain = checkout(fx, "lib", "plain");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        fixNestedRoot(frame, copied, FixStrings.getMarkCopiedLabel());
        SvnFixture.await(() -> nodeStatus(fx, copied) == SVNStatusType.STATUS_ADDED);
        SvnStatus status = fx.status(copied);
        assertTrue(status.isCopied());
        assertEquals(fx.url.appendPath("lib", false), status.getCopyFromUrl());
        assertFalse(new File(copied, ".svn").exists());
        assertEquals(SVNStatusType.STATUS_NORMAL, fx.status(new File(copied, "x.txt")).getNodeStatus());

        fixNestedRoot(frame, plain, FixStrings.getConvertLabel());
        SvnFixture.await(() -> !new File(plain, ".svn").exists());
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, fx.status(plain).getNodeStatus());
        assertTrue(new File(plain, "x.txt").isFile());
    }

    /**
     * Selects the directory below the root in the project window's tree, runs Fix... of the
     * project menu (once it is enabled) and chooses the option in its dialog.
     */
    static void fixNestedRoot(MainFrame frame, File directory, String option) throws Exception {
        TreeTable view = frame.getTreeTable();
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            for (Object child : ((TreePathNode) view.getRootNode().getChildren().get(0)).getChildren()) {
                Object node = ((TreePathNode) child).getValue();
                if (((FileNode) node).getEntry().getFile().equals(directory)) {
                    view.select(node, false);
                    view.getTree().requestFocus();
                    return view.getTree().isFocusOwner();
                }
            }
            return false;
        }));
        Task fix = frame.getCommandMenu().find(CommandMenu.FIX);
        SvnFixture.await(JoinJobsTest.onEventThread(fix::isEnabled));
        PreferencesJobsTest.click(fix::run);
        JDialog dialog = PreferencesJobsTest.awaitWindow(JDialog.class, FixStrings.getCommandKey());
        PreferencesJobsTest.press(dialog, option);
        PreferencesJobsTest.press(dialog, FixStrings.getFixLabel());
        PreferencesJobsTest.awaitClosed(dialog);
    }

    static File checkout(SvnFixture fx, String path, String into) throws SVNException {
        File target = new File(fx.workingCopy, into);
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url.appendPath(path, false)));
            checkout.setSingleTarget(SvnTarget.fromFile(target));
            checkout.run();
        } finally {
            factory.dispose();
        }
        return target;
    }

    static void update(File workingCopy, SVNRevision revision) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnUpdate update = factory.createUpdate();
            update.setSingleTarget(SvnTarget.fromFile(workingCopy));
            update.setRevision(revision);
            update.setDepth(SVNDepth.INFINITY);
            update.run();
        } finally {
            factory.dispose();
        }
    }

    static boolean conflicted(SvnFixture fx, File file) {
        try {
            return fx.status(file).isConflicted();
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    static SVNStatusType nodeStatus(SvnFixture fx, File file) {
        try {
            return fx.status(file).getNodeStatus();
        } catch (SVNException e) {
            return null;
        }
    }

    /**
     * The visible conflict solver window of the given title, or null.
     */
    static Window solver(String title) {
        for (Window window : Window.getWindows()) {
            if (window.isVisible() && window instanceof java.awt.Frame frame && title.equals(frame.getTitle())) {
                return window;
            }
        }
        return null;
    }

    static <T> List<T> components(Component component, Class<T> type) {
        List<T> found = new java.util.ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container container) {
            for (Component child : container.getComponents()) {
                found.addAll(components(child, type));
            }
        }
        return found;
    }

    static AbstractButton button(Component window, String text) {
        for (AbstractButton button : components(window, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
