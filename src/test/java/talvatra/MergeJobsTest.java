package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Merge (J45): the project window's merge into a working copy, at once and through the dry-merge
 * window, and editing svn:mergeinfo.
 */
class MergeJobsTest {

    /**
     * trunk/a.txt (r1), branch copied from trunk (r2), trunk changed and trunk/n.txt added (r3);
     * the branch checked out to "branch" and opened as the project. Returns the branch working copy.
     */
    static File branchWithTrunkChange(SvnFixture fx) throws Exception {
        File a = fx.write("trunk/a.txt", "a\n");
        fx.addAndCommit("trunk", a);
        SvnOperationFactory factory = new SvnOperationFactory();
        File branch = new File(fx.root, "branch");
        try {
            SvnRemoteCopy copy = factory.createRemoteCopy();
            copy.addCopySource(SvnCopySource.create(SvnTarget.fromURL(fx.url.appendPath("trunk", false)), SVNRevision.HEAD));
            copy.setSingleTarget(SvnTarget.fromURL(fx.url.appendPath("branch", false)));
            copy.setCommitMessage("branch");
            copy.run();
            fx.write("trunk/a.txt", "a\nmore\n");
            fx.addAndCommit("change", a, fx.write("trunk/n.txt", "n\n"));
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url.appendPath("branch", false)));
            checkout.setSingleTarget(SvnTarget.fromFile(branch));
            checkout.run();
        } finally {
            factory.dispose();
        }
        return branch;
    }

    /**
     * What Merge... runs once its page is accepted (MergeTwoSourcesPage.buildMergeCommand): the
     * difference of trunk between r2 and r3 into the selected working copy root.
     */
    static MergeCommand mergeCommand(SvnFixture fx, LogEntry3 target, boolean dryRun) throws Exception {
        RepositoryUrl trunk = RepositoryUrl.of(fx.url.appendPath("trunk", false));
        return new MergeCommand(target.getWorkingCopy(), new PatchRequest(new DiffDescriptor(trunk, 2L, trunk, 3L,
                DepthSetting.INFINITY, dryRun), new SVNDiffOptions()), false, false);
    }

    static LogEntry3 selectRoot(MainFrame frame) throws Exception {
        // With the tree focused: while the file table has the focus (a test before may leave it
        // there), the project window's commands take the table's selection.
        SvnFixture.selectDirectory(frame, null);
        LogEntry3[] selected = new LogEntry3[1];
        SwingUtilities.invokeAndWait(() -> selected[0] = frame.getOperationContext().getActionState().getSelectedNode(true));
        return selected[0];
    }

    static String mergeInfo(File directory) {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetProperties get = factory.createGetProperties();
            get.setSingleTarget(SvnTarget.fromFile(directory));
            org.tmatesoft.svn.core.SVNProperties properties = get.run();
            SVNPropertyValue value = properties != null ? properties.getSVNPropertyValue("svn:mergeinfo") : null;
            return value != null ? value.getString() : null;
        } catch (org.tmatesoft.svn.core.SVNException e) {
            throw new IllegalStateException(e);
        } finally {
            factory.dispose();
        }
    }

    static Window awaitWindow(String title) throws Exception {
        return awaitWindow(Window.class, title);
    }

    static Window awaitWindow(Class<? extends Window> type, String title) throws Exception {
        Window[] found = new Window[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                String shown = window instanceof Frame ? ((Frame) window).getTitle()
                        : window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle() : null;
                if (type.isInstance(window) && window.isShowing() && java.util.Objects.equals(title, shown)) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Component> T find(Container root, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void ok(JDialog dialog) {
        SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
    }

    // J45: a dry run (the page's Advanced option) shows the merge in the dry-merge window without
    // changing the working copy; its Perform Merge (confirmed) then merges.
    @Test
    void dryRunPreviewsThenPerformMergeMerges() throws Exception {
        SvnFixture fx = SvnFixture.create();
        branchWithTrunkChange(fx);
        File branch = fx.checkOutServed("branch");
        JDialog page = openMergePage(SvnFixture.openProject(branch));
        chooseTrunkRange(page);
        SwingUtilities.invokeAndWait(() -> find(page, AbstractButton.class, b -> b.getText() != null
                && b.getText().startsWith("Dry run")).doClick());
        ok(page);
        // The dry run's progress dialog has the same title as the window.
        Window preview = awaitWindow(Frame.class, MergeTexts.mergePreviewTitle(branch.getPath()));
        assertFalse(new File(branch, "n.txt").exists());
        assertEquals("a\n", Files.readString(new File(branch, "a.txt").toPath()));

        AbstractButton perform = find(preview, AbstractButton.class, b -> MergeTexts.mergeLabel().equals(b.getText())
                || MergeTexts.performMergeLabel().equals(b.getText()));
        SwingUtilities.invokeLater(perform::doClick);
        ok((JDialog) awaitWindow("Merge"));
        SvnFixture.await(() -> "/trunk:3".equals(mergeInfo(branch)));
        assertEquals("a\nmore\n", Files.readString(new File(branch, "a.txt").toPath()));
        assertTrue(new File(branch, "n.txt").isFile());
    }

    // J45: a merge into a working copy whose local change conflicts with it: the file is shown
    // conflicted, and Mark Resolved on it shows it modified, its conflict files gone.
    @Test
    void conflictingMergeIsShownAndMarkResolvedShowsItResolved() throws Exception {
        SvnFixture fx = SvnFixture.create();
        branchWithTrunkChange(fx);
        File branch = fx.checkOutServed("branch");
        Files.writeString(new File(branch, "a.txt").toPath(), "a\nlocal\n");
        MainFrame frame = SvnFixture.openProject(branch);
        JDialog page = openMergePage(frame);
        chooseTrunkRange(page);
        ok(page);
        SvnFixture.await(() -> ScheduleJobsTest.shows(frame, "a.txt", ConflictState.CONFLICTED));
        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.runCommand(frame, CommandMenu.MARK_RESOLVED);
        ok((JDialog) awaitWindow(ResolveTexts.getMarkResolvedLabel()));
        SvnFixture.await(() -> ScheduleJobsTest.shows(frame, "a.txt", ConflictState.MODIFIED)
                && JoinJobsTest.onEventThread(() -> frame.tableModel.getItems().size() == 2).getAsBoolean());
    }

    // J45: Edit Merge Info shows the directory's svn:mergeinfo, refuses text that is no merge info
    // and sets what is accepted.
    @Test
    void editMergeInfoSetsTheAcceptedValue() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File branch = branchWithTrunkChange(fx);
        MainFrame frame = SvnFixture.openProject(branch);
        LogEntry3 target = selectRoot(frame);
        TaskRunner.run(frame, mergeCommand(fx, target, false), ApplyMergeAction.mergeLabel());
        SvnFixture.await(() -> "/trunk:3".equals(mergeInfo(branch)));

        SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(CommandMenu.EDIT_MERGE_INFO).actionPerformed(null));
        JDialog dialog = (JDialog) awaitWindow(MergeInfoStrings.getButtonText());
        JTextArea text = find(dialog, JTextArea.class, t -> true);
        assertEquals("/trunk:3", text.getText().trim());
        SwingUtilities.invokeAndWait(() -> text.setText("no merge info"));
        assertFalse(dialog.getRootPane().getDefaultButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> text.setText("/trunk:2-3"));
        assertTrue(dialog.getRootPane().getDefaultButton().isEnabled());
        ok(dialog);
        SvnFixture.await(() -> "/trunk:2-3".equals(mergeInfo(branch)));
    }

    static <T extends Component> java.util.List<T> all(Container root, Class<T> type, java.util.List<T> found) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Merge... of the project window on the selected working copy root; its page, once shown.
     */
    static JDialog openMergePage(MainFrame frame) throws Exception {
        selectRoot(frame);
        SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(CommandMenu.MERGE).actionPerformed(null));
        return (JDialog) awaitWindow(JDialog.class, "Merge changes between two source trees");
    }

    /**
     * Picks trunk on both sides with the Browse buttons, from revision 2 to revision 3.
     */
    static void chooseTrunkRange(JDialog page) throws Exception {
        SvnFixture.browse(page, 0, "trunk");
        SvnFixture.browse(page, 1, "trunk");
        SwingUtilities.invokeAndWait(() -> {
            for (AbstractButton button : all(page, javax.swing.JRadioButton.class, new java.util.ArrayList<>())) {
                if ("Revision".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<javax.swing.JTextField> numbers = new java.util.ArrayList<>();
            for (javax.swing.JTextField field : all(page, javax.swing.JTextField.class, new java.util.ArrayList<>())) {
                if (field.isEnabled() && field.getText().isEmpty() && field.isShowing()) {
                    numbers.add(field);
                }
            }
            assertEquals(2, numbers.size(), numbers.toString());
            numbers.get(0).setText("2");
            numbers.get(1).setText("3");
        });
    }

    // J45: Merge... of a working copy checked out over svn:// (whose server has a repository
    // profile): the same source on both sides is refused with the page's message; trunk@2 ->
    // trunk@3, picked with the Browse buttons and accepted with OK, merges at once.
    @Test
    void mergePageMergesTheChosenRevisionRange() throws Exception {
        SvnFixture fx = SvnFixture.create();
        branchWithTrunkChange(fx);
        File branch = fx.checkOutServed("branch");
        JDialog page = openMergePage(SvnFixture.openProject(branch));
        ok(page);
        SvnFixture.await(() -> find(page, javax.swing.JLabel.class, label -> label.getText() != null
                && label.getText().startsWith("Please select different merge sources")) != null);
        assertTrue(page.isShowing());

        chooseTrunkRange(page);
        ok(page);
        SvnFixture.await(() -> "/trunk:3".equals(mergeInfo(branch)));
        assertEquals("a\nmore\n", Files.readString(new File(branch, "a.txt").toPath()));
        assertTrue(new File(branch, "n.txt").isFile());
    }
}
