package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Patches from local changes and their application (J32); the docked output and changes panels of
 * the project window (J33).
 */
class PatchJobsTest {

    /**
     * The component of that name in the container.
     */
    static Component named(Container container, String name) {
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Component found = child instanceof Container ? named((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first component of that type in the container.
     */
    static Component find(Component component, Class<?> type) {
        if (type.isInstance(component)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The file's text; empty while it cannot be read.
     */
    static String read(File file) {
        try {
            return Files.readString(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    // J32: Query > Create Patch... on the changed file of the table writes its change relative to
    // the directory of the tree, leaving out the file whose only change is whitespace when the
    // page says to ignore it; Apply Patch (PatchApplier, preview, Apply Checked Files) on the
    // reverted working copy brings it back.
    @Test
    void createdPatchAppliesThroughThePreview() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\ntwo\nthree\n");
        fx.addAndCommit("files", a, fx.write("b.txt", "one\n  two\n"));
        fx.write("a.txt", "one\nTWO\nthree\n");
        fx.write("b.txt", "one\n    two\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        EntryPath root = ((LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0)).getRepositoryInfo();
        File patch = new File(fx.root, "change.patch");

        SvnFixture.selectFiles(frame, null, "a.txt", "b.txt");
        SvnFixture.runCommand(frame, CommandMenu.CREATE_PATCH);
        Window dialog = SvnFixture.awaitWindow(PatchLabels.getPatchMenuText());
        SwingUtilities.invokeAndWait(() -> {
            SvnFixture.field(dialog, "").setText(patch.getPath());
            SvnFixture.button(dialog, PatchLabels.getIgnoreAllText()).doClick();
        });
        PreferencesJobsTest.press(dialog, PatchLabels.getCreatePatchLabel());
        Window generated = PreferencesJobsTest.awaitWindow(Window.class, PatchLabels.getCreatePatchLabel(), dialog);
        SwingUtilities.invokeAndWait(generated::dispose);
        String text = read(patch);
        assertTrue(text.contains("--- a.txt\t(revision 1)"), text);
        assertTrue(text.contains("-two\n+TWO\n"), text);
        assertFalse(text.contains("b.txt"), text);

        // Apply Patch is left out where the edition check fails (the Foundation edition these
        // tests run in), so the test starts what its action starts for the root directory.
        assertNull(frame.getCommandMenu().find(CommandMenu.APPLY_PATCH));
        fx.write("a.txt", "one\ntwo\nthree\n");
        PatchApplier applier = new PatchApplier(root, frame.getWorkingCopyLocator(), patch, frame.getRepository(),
                new PatchContext(frame, root, frame), frame.getParentWindow());
        SwingUtilities.invokeLater(() -> ProgressDialogs.run(applier, frame.getAppContext(), PatchStrings.title(), true, frame.getParentWindow()));
        Window preview = SvnFixture.awaitWindow(PatchStrings.getPreviewTitle(patch.getAbsolutePath()));
        SwingUtilities.invokeAndWait(() -> SvnFixture.button(preview, PatchStrings.getApplyCheckedLabel()).doClick());
        SvnFixture.await(() -> read(a).equals("one\nTWO\nthree\n"));
        assertFalse(preview.isShowing());
    }

    // J33: Window > Output and Changes dock their panels below the files area, which stays shown;
    // the changes view shows the selected file's diff, the output an operation of the window and is
    // cleared from its context menu.
    @Test
    void dockedPanelsShowOutputAndChangesBesideTheFiles() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first commit", fx.write("a.txt", "a\n"), fx.write("b.txt", "b\n"));
        fx.write("a.txt", "changed\n");
        Files.delete(new File(fx.workingCopy, "b.txt").toPath());
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SwingUtilities.invokeAndWait(() -> {
            frame.getCommandMenu().find(CommandMenu.OUTPUT).actionPerformed(null);
            frame.getCommandMenu().find(CommandMenu.CHANGES).actionPerformed(null);
            frame.getWindow().validate();
        });
        assertTrue(frame.splitPane.isShowing() && frame.splitPane.getHeight() > 0);
        assertTrue(frame.tableModel.getView().isShowing());
        assertTrue(frame.outputPanelController.tree.getView().isShowing());

        // Selecting a changed file in the table shows its changes in the Changes panel; a file gone
        // from disk shows its lines removed.
        SvnFixture.selectFiles(frame, null, "b.txt");
        JTextComponent changes = (JTextComponent) find(named(frame.getWindow(), "preview"), JTextComponent.class);
        SvnFixture.await(() -> changes.isShowing() && changes.getText().endsWith("- b\n"));
        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.await(() -> changes.isShowing() && changes.getText().contains("- a\n+ changed\n"));

        // An operation of the window (here Revert, as its confirmation's button starts it) gets its
        // node in the output, marked as succeeded when it is done, with the reverted file below.
        OutputNode output = (OutputNode) frame.outputPanelController.tree.getView().getModel().getRoot();
        int before = output.getChildCount();
        SvnFixture.runCommand(frame, CommandMenu.REVERT);
        Window confirm = SvnFixture.awaitWindow(RevertTexts.getRevertLabel());
        SwingUtilities.invokeAndWait(SvnFixture.button(confirm, RevertTexts.getButtonText())::doClick);
        SvnFixture.await(() -> output.getChildCount() > before
                && ((OutputNode) output.getChildAt(before)).getState() == OutputNode.SUCCEEDED);
        OutputNode revert = (OutputNode) output.getChildAt(before);
        assertTrue(revert.getText().startsWith(RevertTexts.getRevertLabel()));
        assertTrue(((OutputNode) revert.getChildAt(0)).getText().endsWith("a.txt"), ((OutputNode) revert.getChildAt(0)).getText());

        // The output tree is enabled, after View > Refresh too, and its context menu's Clear removes
        // the finished operations; the next operation is listed again.
        SwingUtilities.invokeAndWait(() -> frame.getCommandMenu().find(CommandMenu.REFRESH).actionPerformed(null));
        TreeView tree = frame.outputPanelController.tree.getView();
        assertTrue(tree.isEnabled());
        SwingUtilities.invokeAndWait(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        SwingUtilities.invokeAndWait(((JMenuItem) find(menu, JMenuItem.class))::doClick);
        assertEquals(0, output.getChildCount());
        SvnFixture.selectFiles(frame, null, "b.txt");
        SvnFixture.runCommand(frame, CommandMenu.REVERT);
        Window again = SvnFixture.awaitWindow(RevertTexts.getRevertLabel());
        SwingUtilities.invokeAndWait(SvnFixture.button(again, RevertTexts.getButtonText())::doClick);
        SvnFixture.await(() -> output.getChildCount() == 1 && ((OutputNode) output.getChildAt(0)).getChildCount() > 0);
        assertTrue(((OutputNode) output.getChildAt(0).getChildAt(0)).getText().endsWith("b.txt"));
    }
}
