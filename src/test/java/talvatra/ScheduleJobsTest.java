package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Add (J18), remove (J19) and rename/move/copy (J20): the shell's commands and the project
 * window's actions as their dialogs' OK runs them.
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
