package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Add and create directory (J18), remove (J19) and rename/move/copy (J20): the shell's commands
 * and the project window's actions as their dialogs' OK runs them.
 */
class ScheduleJobsTest {

    /**
     * Sends a command to the running program's command server as the shell extension does.
     */
    static void shell(String action, File... files) throws Exception {
        SvnFixture.application();
        int port = Integer.parseInt(Files.readAllLines(new File(SvnFixture.settingsBase(), "port").toPath()).get(0).trim());
        String[] args = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            args[i] = files[i].getAbsolutePath();
        }
        assertTrue(CommandServer.sendCommand(port, action, args));
    }

    // J18: shell add schedules a file for addition
    @Test
    void shellAddSchedulesAFileForAddition() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        shell("add", a);
        SvnFixture.await(() -> status(fx, a) == SVNStatusType.STATUS_ADDED);
    }

    // J18: the shell's add of a directory asks for the depth; without recursing into
    // subdirectories only the directory itself is added.
    @Test
    void shellAddOfADirectoryAddsAsDeepAsChosen() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("d/x.txt", "x\n");
        File d = x.getParentFile();
        shell("add", d);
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
        SwingUtilities.invokeAndWait(() -> textField(dialog).setText("n1/n2"));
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
        shell("remove", a);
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
        shell("rename", a);
        Window dialog = SvnFixture.awaitWindow(CopyMoveLabels.renameFileTitle());
        SwingUtilities.invokeAndWait(() -> textField(dialog).setText("b.txt"));
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, "OK")::doClick);
        File b = new File(fx.workingCopy, "b.txt");
        SvnFixture.await(() -> status(fx, b) == SVNStatusType.STATUS_ADDED && status(fx, a) == SVNStatusType.STATUS_DELETED);
        assertTrue(fx.status(b).isCopied());
        assertEquals(fx.url.appendPath("a.txt", false), fx.status(b).getCopyFromUrl());
    }

    /**
     * The first text field in the container.
     */
    static JTextField textField(Container container) {
        for (Component child : container.getComponents()) {
            JTextField field = child instanceof JTextField ? (JTextField) child
                    : child instanceof Container ? textField((Container) child) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    static SVNStatusType status(SvnFixture fx, File file) {
        try {
            return fx.status(file).getNodeStatus();
        } catch (Exception e) {
            return null;
        }
    }
}
