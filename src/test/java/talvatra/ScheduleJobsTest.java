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

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Add and create directory (J18), remove (J19) and rename/move/copy (J20): the shell's commands
 * and the project window's actions as their dialogs' OK runs them.
 */
class ScheduleJobsTest {

    // J18: shell add schedules a file for addition
    @Test
    void shellAddSchedulesAFileForAddition() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        SvnFixture.shell("add", a);
        SvnFixture.await(() -> status(fx, a) == SVNStatusType.STATUS_ADDED);
    }

    // J18: with a project window open, the shell's add of two files shows them added in its table
    // without a refresh
    @Test
    void shellAddShowsInTheOpenProjectWindow() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("a", fx.write("a.txt", "a\n"));
        File n1 = fx.write("n1.txt", "1\n");
        File n2 = fx.write("n2.txt", "2\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "n2.txt") == ConflictState.UNVERSIONED);
        SvnFixture.shell("add", n1, n2);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "n1.txt") == ConflictState.ADDED
                && SvnFixture.shownState(frame, "n2.txt") == ConflictState.ADDED);
    }

    // J18: shell add with the Locks page's "set 'Needs Lock' for binary files": the binary file is
    // added with svn:needs-lock, the text file without.
    @Test
    void shellAddSetsNeedsLockOnBinaryFilesAsSet() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File text = fx.write("t.txt", "t\n");
        File binary = new File(fx.workingCopy, "b.bin");
        Files.write(binary.toPath(), new byte[] {0, 1, 2, (byte) 0xff});
        WorkingCopySettings defaults = SvnFixture.application().getServerContext().getStatusCache().getProjectDefaults().getDefaults()
                .getActionSettings().getWorkingCopySettings();
        NeedsLockMode before = defaults.getNeedsLock();
        try {
            defaults.setNeedsLock(NeedsLockMode.BINARY);
            SvnFixture.shell("add", text, binary);
            SvnFixture.await(() -> status(fx, text) == SVNStatusType.STATUS_ADDED && status(fx, binary) == SVNStatusType.STATUS_ADDED);
        } finally {
            defaults.setNeedsLock(before);
        }
        assertEquals("*", LockJobsTest.needsLock(binary));
        assertNull(LockJobsTest.needsLock(text));
    }

    // J18: the shell's add of a directory asks for the depth; without recursing into
    // subdirectories only the directory itself is added.
    @Test
    void shellAddOfADirectoryAddsAsDeepAsChosen() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("d/x.txt", "x\n");
        File d = x.getParentFile();
        SvnFixture.shell("add", d);
        AbstractButton[] recurse = new AbstractButton[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                AbstractButton box = window.isShowing() ? SvnFixture.button(window, RecursionLabels.getRecurseLabel()) : null;
                recurse[0] = box != null ? box : recurse[0];
            }
            return recurse[0] != null;
        });
        Window dialog = SwingUtilities.getWindowAncestor(recurse[0]);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(recurse[0].isSelected());
            recurse[0].doClick();
            SvnFixture.button(dialog, "OK").doClick();
        });
        SvnFixture.await(() -> status(fx, d) == SVNStatusType.STATUS_ADDED);
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, status(fx, x));
    }

    // J18: the project window's Create Directory on the selected directory creates the typed
    // path below it and schedules it for addition.
    @Test
    void createDirectoryCommandCreatesAndAddsTheDirectories() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("a", fx.write("a.txt", "a\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SwingUtilities.invokeAndWait(() -> frame.getTreeTable().select(
                ((TreePathNode) frame.getTreeTable().getRootNode().getChildren().get(0)).getValue(), false));
        Task command = frame.getCommandMenu().find(CommandMenu.CREATE_DIRECTORY);
        SvnFixture.await(() -> StatusJobsTest.onEventThread(command::isEnabled));
        SwingUtilities.invokeLater(() -> command.actionPerformed(null));
        Window dialog = SvnFixture.awaitWindow(CreateDirectoryMessages.getActionName());
        SwingUtilities.invokeAndWait(() -> SvnFixture.field(dialog, "").setText("n1/n2"));
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, CreateDirectoryMessages.getCreateLabel())::doClick);
        File created = new File(fx.workingCopy, "n1/n2");
        SvnFixture.await(() -> status(fx, created) == SVNStatusType.STATUS_ADDED);
        assertEquals(SVNStatusType.STATUS_ADDED, status(fx, created.getParentFile()));
    }

    // J19: shell remove -> RemoveDialog, "just remove from SVN control": scheduled for deletion,
    // the file stays on disk
    @Test
    void shellRemoveSchedulesForDeletionAndKeepsTheFileAsAsked() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        SvnFixture.shell("remove", a);
        Window dialog = SvnFixture.awaitWindow(RemoveStrings.getActionTitle(1, false));
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, RemoveStrings.getLocalOnlyLabel())::doClick);
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, RemoveStrings.getLabel())::doClick);
        SvnFixture.await(() -> status(fx, a) == SVNStatusType.STATUS_DELETED);
        assertTrue(a.isFile());
    }

    // J20: shell rename -> Rename File dialog -> CopyFileOperation with move: the old name is
    // deleted, the new one added with history
    @Test
    void shellRenameMovesTheFileWithHistory() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        SvnFixture.shell("rename", a);
        Window dialog = SvnFixture.awaitWindow(CopyMoveLabels.renameFileTitle());
        SwingUtilities.invokeAndWait(() -> SvnFixture.field(dialog, "a.txt").setText("b.txt"));
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, "OK")::doClick);
        File b = new File(fx.workingCopy, "b.txt");
        SvnFixture.await(() -> status(fx, b) == SVNStatusType.STATUS_ADDED && status(fx, a) == SVNStatusType.STATUS_DELETED);
        assertTrue(fx.status(b).isCopied());
        assertEquals(fx.url.appendPath("a.txt", false), fx.status(b).getCopyFromUrl());
    }

    // J19: Remove of the project window is not offered for an unversioned file or directory; for
    // two versioned files its dialog schedules them for deletion and the table shows them removed
    // at once; for a versioned directory of the tree it schedules the directory
    @Test
    void removeCommandRemovesVersionedFilesAndTheTableShowsIt() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        File x = fx.write("d/x.txt", "x\n");
        fx.addAndCommit("ab", a, b, x);
        fx.write("n.txt", "n\n");
        fx.write("u/y.txt", "y\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.await(() -> SvnFixture.enabled(frame, CommandMenu.REMOVE));
        SvnFixture.selectFiles(frame, null, "n.txt");
        assertFalse(SvnFixture.enabled(frame, CommandMenu.REMOVE));

        SvnFixture.selectFiles(frame, null, "a.txt", "b.txt");
        SvnFixture.runCommand(frame, CommandMenu.REMOVE);
        Window dialog = SvnFixture.awaitWindow(RemoveStrings.getActionTitle(2, false));
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, RemoveStrings.getLabel())::doClick);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "a.txt") == ConflictState.DELETED
                && SvnFixture.shownState(frame, "b.txt") == ConflictState.DELETED);
        assertEquals(SVNStatusType.STATUS_DELETED, status(fx, a));

        SvnFixture.selectDirectory(frame, "u");
        assertFalse(SvnFixture.enabled(frame, CommandMenu.REMOVE));
        SvnFixture.selectDirectory(frame, "d");
        SvnFixture.runCommand(frame, CommandMenu.REMOVE);
        Window directory = SvnFixture.awaitWindow(RemoveStrings.getActionTitle(0, true));
        SwingUtilities.invokeAndWait(SvnFixture.button(directory, RemoveStrings.getLabel())::doClick);
        SvnFixture.await(() -> status(fx, x.getParentFile()) == SVNStatusType.STATUS_DELETED);
    }

    // J20: shell rename of a directory -> Rename Directory dialog: the directory moves with its
    // history
    @Test
    void shellRenameMovesTheDirectoryWithHistory() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("dir1/x.txt", "x\n");
        fx.addAndCommit("dir1", x);
        SvnFixture.shell("rename", x.getParentFile());
        Window dialog = SvnFixture.awaitWindow(CopyMoveLabels.renameDirectoryTitle());
        SwingUtilities.invokeAndWait(() -> {
            SvnFixture.field(dialog, "dir1").setText("dir1-renamed");
            SvnFixture.button(dialog, "OK").doClick();
        });
        File renamed = new File(fx.workingCopy, "dir1-renamed");
        SvnFixture.await(() -> status(fx, renamed) == SVNStatusType.STATUS_ADDED
                && status(fx, x.getParentFile()) == SVNStatusType.STATUS_DELETED);
        assertEquals(fx.url.appendPath("dir1", false), fx.status(renamed).getCopyFromUrl());
    }

    // J20: Move of the project window: one file to a new name in the Move File dialog, then two
    // files into the directory chosen in the Move Files dialog, each keeping its history; the
    // table shows them moved at once
    @Test
    void moveCommandRenamesAFileAndMovesTwoIntoADirectory() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        File c = fx.write("c.txt", "c\n");
        fx.addAndCommit("files", a, b, c, fx.write("d/x.txt", "x\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.runCommand(frame, CommandMenu.MOVE);
        Window dialog = SvnFixture.awaitWindow(CopyMoveLabels.moveFileTitle());
        SwingUtilities.invokeAndWait(() -> {
            SvnFixture.field(dialog, "a.txt").setText("a2.txt");
            SvnFixture.button(dialog, "OK").doClick();
        });
        File a2 = new File(fx.workingCopy, "a2.txt");
        SvnFixture.await(() -> status(fx, a2) == SVNStatusType.STATUS_ADDED && status(fx, a) == SVNStatusType.STATUS_DELETED);
        assertEquals(fx.url.appendPath("a.txt", false), fx.status(a2).getCopyFromUrl());

        SvnFixture.selectFiles(frame, null, "b.txt", "c.txt");
        SvnFixture.runCommand(frame, CommandMenu.MOVE);
        Window files = SvnFixture.awaitWindow(CopyMoveLabels.moveFilesTitle());
        SwingUtilities.invokeAndWait(() -> {
            selectRow(tree(files), "d");
            SvnFixture.button(files, CopyMoveLabels.getMoveLabel()).doClick();
        });
        File movedB = new File(fx.workingCopy, "d/b.txt");
        File movedC = new File(fx.workingCopy, "d/c.txt");
        SvnFixture.await(() -> status(fx, movedB) == SVNStatusType.STATUS_ADDED && status(fx, movedC) == SVNStatusType.STATUS_ADDED
                && status(fx, b) == SVNStatusType.STATUS_DELETED && status(fx, c) == SVNStatusType.STATUS_DELETED);
        assertEquals(fx.url.appendPath("c.txt", false), fx.status(movedC).getCopyFromUrl());
        SvnFixture.await(() -> shows(frame, "b.txt", ConflictState.DELETED) && shows(frame, "c.txt", ConflictState.DELETED));
    }

    /**
     * Whether the file table shows a file of that name in that state (the table may show the
     * files of subdirectories too, with the same names).
     */
    static boolean shows(MainFrame frame, String name, ConflictState state) {
        return JoinJobsTest.onEventThread(() -> TableUtils.getRows(frame.tableModel.getView()).stream()
                .anyMatch(row -> name.equals(((ModelNode) row).getName()) && ((ModelNode) row).getState() == state)).getAsBoolean();
    }

    // J20: Rename... of the project window's Modify menu: like Lock, not offered for an unversioned
    // file; for a versioned one its Rename File dialog moves it with history
    @Test
    void renameCommandRenamesAVersionedFile() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        fx.write("n.txt", "n\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.await(() -> SvnFixture.enabled(frame, CommandMenu.LOCK) && SvnFixture.enabled(frame, CommandMenu.RENAME));
        SvnFixture.selectFiles(frame, null, "n.txt");
        assertFalse(SvnFixture.enabled(frame, CommandMenu.LOCK) || SvnFixture.enabled(frame, CommandMenu.RENAME));

        SvnFixture.selectFiles(frame, null, "a.txt");
        JMenuItem rename = WindowJobsTest.item(WindowJobsTest.menuItems(frame, "Modify"), CopyMoveLabels.rename() + "...");
        SvnFixture.await(rename::isEnabled);
        SwingUtilities.invokeLater(rename::doClick);
        Window dialog = SvnFixture.awaitWindow(CopyMoveLabels.renameFileTitle());
        SwingUtilities.invokeAndWait(() -> {
            SvnFixture.field(dialog, "a.txt").setText("b.txt");
            SvnFixture.button(dialog, "OK").doClick();
        });
        File b = new File(fx.workingCopy, "b.txt");
        SvnFixture.await(() -> status(fx, b) == SVNStatusType.STATUS_ADDED && status(fx, a) == SVNStatusType.STATUS_DELETED);
        assertEquals(fx.url.appendPath("a.txt", false), fx.status(b).getCopyFromUrl());
    }

    // J20: Move of a missing file and the unversioned file it was renamed to records the move
    // (mark as moved) without a dialog
    @Test
    void moveCommandMarksAMissingFileAsMovedToItsNewName() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        File renamed = new File(fx.workingCopy, "renamed.txt");
        assertTrue(a.renameTo(renamed));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectFiles(frame, null, "a.txt", "renamed.txt");
        SvnFixture.runCommand(frame, CommandMenu.MOVE);
        SvnFixture.await(() -> status(fx, renamed) == SVNStatusType.STATUS_ADDED && status(fx, a) == SVNStatusType.STATUS_DELETED);
        assertEquals(fx.url.appendPath("a.txt", false), fx.status(renamed).getCopyFromUrl());
    }

    /**
     * The first tree in the container.
     */
    static JTree tree(Container container) {
        for (Component child : container.getComponents()) {
            JTree tree = child instanceof JTree ? (JTree) child : child instanceof Container ? tree((Container) child) : null;
            if (tree != null) {
                return tree;
            }
        }
        return null;
    }

    static void selectRow(JTree tree, String text) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            if (text.equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                tree.setSelectionRow(row);
            }
        }
    }

    static SVNStatusType status(SvnFixture fx, File file) {
        try {
            return fx.status(file).getNodeStatus();
        } catch (Exception e) {
            return null;
        }
    }
}
