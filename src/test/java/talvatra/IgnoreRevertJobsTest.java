package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import com.miratra.svn.status.StatusScanner;

/**
 * Ignore (J21) and revert (J22): the project window's commands and the shell's as their dialogs'
 * buttons run them, and the global ignores of the project settings.
 */
class IgnoreRevertJobsTest {

    // J21: Ignore of the project window on two unversioned files: the choice dialog's suggested
    // pattern ignores them by extension; for two names without a shared extension it ignores each
    // by name
    @Test
    void ignoreCommandIgnoresFilesByExtensionAndByName() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.log", "a\n");
        fx.write("b.log", "b\n");
        File notes = fx.write("notes.txt", "n\n");
        fx.write("data.bin", "d\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectFiles(frame, null, "a.log", "b.log");
        SvnFixture.runCommand(frame, CommandMenu.IGNORE);
        Window dialog = SvnFixture.awaitWindow(IgnoreMessages.getIgnoreName());
        SwingUtilities.invokeAndWait(SvnFixture.button(dialog, "OK")::doClick);
        SvnFixture.await(() -> "*.log".equals(ignores(fx.workingCopy)));
        assertEquals(SVNStatusType.STATUS_IGNORED, fx.status(a).getNodeStatus());
        SvnFixture.await(() -> SvnFixture.shownState(frame, "a.log") != ConflictState.UNVERSIONED
                && SvnFixture.shownState(frame, "b.log") != ConflictState.UNVERSIONED);

        SvnFixture.selectFiles(frame, null, "notes.txt", "data.bin");
        SvnFixture.runCommand(frame, CommandMenu.IGNORE);
        Window names = SvnFixture.awaitWindow(IgnoreMessages.getIgnoreName());
        SwingUtilities.invokeAndWait(SvnFixture.button(names, "OK")::doClick);
        SvnFixture.await(() -> String.valueOf(ignores(fx.workingCopy)).matches("\\*\\.log\\s+(notes.txt\\s+data.bin|data.bin\\s+notes.txt)"));
        assertEquals(SVNStatusType.STATUS_IGNORED, fx.status(notes).getNodeStatus());
    }

    // J21: Ignore of an unversioned directory selected in the project tree: its confirmation's
    // Ignore sets its name on the parent's svn:ignore, and the tree shows it ignored at once
    @Test
    void ignoreCommandIgnoresTheUnversionedDirectoryOfTheTree() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File build = fx.write("build/out.o", "o\n").getParentFile();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectDirectory(frame, "build");
        SvnFixture.runCommand(frame, CommandMenu.IGNORE);
        Window confirm = SvnFixture.awaitWindow(IgnoreMessages.getIgnoreName());
        SwingUtilities.invokeAndWait(SvnFixture.button(confirm, IgnoreMessages.getIgnoreButton())::doClick);
        SvnFixture.await(() -> "build".equals(ignores(fx.workingCopy)));
        assertEquals(SVNStatusType.STATUS_IGNORED, fx.status(build).getNodeStatus());
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            TreePathNode root = (TreePathNode) frame.getTreeTable().getRootNode().getChildren().get(0);
            return root.getChildren().stream().anyMatch(child -> "build".equals(String.valueOf(child))
                    && ((FileNode) ((TreePathNode) child).getValue()).getEntry().getFlags() == NodeFlags.IGNORED);
        }));
    }

    // J21: Properties > Edit Ignore Patterns... on the working copy's root: the dialog shows its
    // patterns; adding one and removing another, the table shows each file's new state at once
    @Test
    void editIgnorePatternsCommandAddsAndRemovesAPattern() throws Exception {
        SvnFixture fx = SvnFixture.create();
        PropertyJobsTest.setProperty(fx.workingCopy, "svn:ignore", "*.tmp\n");
        fx.write("a.log", "a\n");
        fx.write("b.tmp", "b\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.await(JoinJobsTest.onEventThread(() -> Boolean.FALSE.equals(shownIgnored(frame, "a.log"))));

        editIgnores(frame, "*.tmp", "*.tmp\n*.log");
        SvnFixture.await(JoinJobsTest.onEventThread(() -> !Boolean.FALSE.equals(shownIgnored(frame, "a.log"))));
        editIgnores(frame, "*.tmp\n*.log", "*.log");
        SvnFixture.await(JoinJobsTest.onEventThread(() -> Boolean.FALSE.equals(shownIgnored(frame, "b.tmp"))));
        assertEquals("*.log", ignores(fx.workingCopy));
    }

    /**
     * Runs Edit Ignore Patterns... on the tree's root, checks the patterns shown and OKs new ones.
     */
    private static void editIgnores(MainFrame frame, String shown, String patterns) throws Exception {
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.EDIT_IGNORES);
        Window dialog = SvnFixture.awaitWindow(IgnoreMessages.getEditPatternsDialogTitle());
        JTextArea area = PreferencesJobsTest.find(dialog, JTextArea.class, text -> true);
        String[] before = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            before[0] = area.getText().trim();
            area.setText(patterns);
            SvnFixture.button(dialog, "OK").doClick();
        });
        assertEquals(shown, before[0]);
    }

    /**
     * Whether the table's row of that name is shown ignored; null while the table has no such row.
     * On the event thread.
     */
    private static Boolean shownIgnored(MainFrame frame, String name) {
        Boolean ignored = null;
        for (Object row : TableUtils.getRows(frame.tableModel.getView())) {
            ignored = name.equals(((ModelNode) row).getName()) ? (Boolean) ((ModelNode) row).isIgnored() : ignored;
        }
        return ignored;
    }

    // J21: global ignores of the project settings: custom patterns replace the svn config's, deactivated uses none
    @Test
    void globalIgnoresFollowTheProjectSettings() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        File tmp = fx.write("a.tmp", "t\n");
        File object = fx.write("b.o", "o\n");
        WorkingCopySettings settings = frame.getProject().getSettings().getActionSettings().getWorkingCopySettings();

        settings.setGlobalIgnoreOption(ExternalsMode.CUSTOM);
        settings.setGlobalIgnorePatterns(new CharacterValue("*.tmp", '\n'));
        IgnoreRules rules = new IgnoreRules(frame.newTaskManager());
        assertTrue(StatusScanner.isIgnored(tmp, rules));
        assertFalse(StatusScanner.isIgnored(object, rules));

        // "*.o" is among Subversion's default global ignores; deactivated, nothing is ignored.
        settings.setGlobalIgnoreOption(ExternalsMode.COMMAND_LINE);
        assertTrue(StatusScanner.isIgnored(object, new IgnoreRules(frame.newTaskManager())));
        settings.setGlobalIgnoreOption(ExternalsMode.OFF);
        assertFalse(StatusScanner.isIgnored(object, new IgnoreRules(frame.newTaskManager())));
    }

    // J22: Revert of the project window on two modified files: its confirmation's Revert restores
    // them, and the table shows them unchanged without a refresh
    @Test
    void revertCommandRestoresFilesAndTheTableShowsIt() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        fx.addAndCommit("ab", a, b);
        fx.write("a.txt", "a changed\n");
        fx.write("b.txt", "b changed\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectFiles(frame, null, "a.txt", "b.txt");
        SvnFixture.runCommand(frame, CommandMenu.REVERT);
        Window confirm = SvnFixture.awaitWindow(RevertTexts.getRevertLabel());
        SwingUtilities.invokeAndWait(SvnFixture.button(confirm, RevertTexts.getButtonText())::doClick);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "a.txt") == ConflictState.NORMAL
                && SvnFixture.shownState(frame, "b.txt") == ConflictState.NORMAL);
        assertEquals("a\n", Files.readString(a.toPath()));
        assertEquals(SVNStatusType.STATUS_NORMAL, status(fx, b));
    }

    // J22: shell revert of a directory, recursive in the Revert dialog: the change below is
    // reverted and an added subdirectory becomes unversioned again
    @Test
    void shellRevertRestoresTheDirectoryRecursively() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("dir/a.txt", "a\n");
        fx.addAndCommit("base", a);
        fx.write("dir/a.txt", "a changed\n");
        File b = fx.write("dir/sub/b.txt", "b\n");
        add(b.getParentFile());

        SvnFixture.shell("revert", a.getParentFile());
        AtomicReference<Window> dialog = new AtomicReference<>();
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && SvnFixture.button(window, RecursionLabels.getRecurseLabel()) != null) {
                    dialog.set(window);
                }
            }
            return dialog.get() != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            SvnFixture.button(dialog.get(), RecursionLabels.getRecurseLabel()).doClick();
            SvnFixture.button(dialog.get(), RevertTexts.getButtonText()).doClick();
        });

        SvnFixture.await(() -> status(fx, b.getParentFile()) == SVNStatusType.STATUS_UNVERSIONED
                && status(fx, a) == SVNStatusType.STATUS_NORMAL);
        assertEquals("a\n", Files.readString(a.toPath()));
        assertTrue(b.isFile());
    }

    static void add(File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnScheduleForAddition add = factory.createScheduleForAddition();
            add.setSingleTarget(SvnTarget.fromFile(file));
            add.run();
        } finally {
            factory.dispose();
        }
    }

    static SVNStatusType status(SvnFixture fx, File file) {
        try {
            return fx.status(file).getNodeStatus();
        } catch (SVNException e) {
            return null;
        }
    }

    /**
     * The directory's working svn:ignore, trimmed, or null.
     */
    static String ignores(File directory) {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetProperties get = factory.createGetProperties();
            get.setSingleTarget(SvnTarget.fromFile(directory, SVNRevision.WORKING));
            SVNPropertyValue[] value = new SVNPropertyValue[1];
            get.setReceiver((target, properties) -> value[0] = properties.getSVNPropertyValue("svn:ignore"));
            get.run();
            return value[0] != null ? value[0].getString().trim() : null;
        } catch (SVNException e) {
            return null;
        } finally {
            factory.dispose();
        }
    }
}
