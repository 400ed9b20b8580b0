package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

/**
 * Update (J28: to HEAD or a revision, update more, exclude) and switch/relocate (J29): the shell's
 * update request and the project window's commands, each through its dialog's own buttons.
 */
class UpdateSwitchJobsTest {

    /**
     * Sends the shell's update request for the file and accepts its dialog with the revision
     * (null = HEAD), picked in the log its Select button opens.
     */
    static void shellUpdate(File file, Long revision) throws Exception {
        assertEquals(List.of("ok"), StartJobsTest.request("update", file.getAbsolutePath()));
        JDialog dialog = PreferencesJobsTest.awaitWindow(JDialog.class, UpdateTexts.getUpdateTitle());
        if (revision != null) {
            PreferencesJobsTest.press(dialog, "Revision");
            SwingUtilities.invokeLater(() -> PreferencesJobsTest.find(dialog, JButton.class,
                    b -> Labels.format("Select").equals(b.getToolTipText())).doClick());
            JDialog browse = HistoryJobsTest.awaitDialog(RevisionDialogTexts.titleFor(""));
            JTable table = PreferencesJobsTest.find(browse, JTable.class, t -> true);
            SvnFixture.await(JoinJobsTest.onEventThread(() -> {
                List rows = TableUtils.getRows(table);
                for (int row = 0; row < rows.size(); row++) {
                    if (((LogRow) rows.get(row)).getEntry().getRevision() == revision) {
                        table.setRowSelectionInterval(row, row);
                        return true;
                    }
                }
                return false;
            }));
            SwingUtilities.invokeLater(() -> browse.getRootPane().getDefaultButton().doClick());
            PreferencesJobsTest.awaitClosed(browse);
        }
        PreferencesJobsTest.press(dialog, UpdateTexts.getUpdateButton());
        PreferencesJobsTest.awaitClosed(dialog);
    }

    /**
     * The first text field of the dialog that can be typed into now.
     */
    static JTextField field(Window dialog) {
        return ConflictJobsTest.components(dialog, JTextField.class).stream()
                .filter(f -> f.isShowing() && f.isEditable() && f.isEnabled()).findFirst().get();
    }

    // J28: update to a revision and back to HEAD (the shell's update request and its dialog)
    @Test
    void shellUpdateGoesToTheChosenRevisionAndBackToHead() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\n");
        long first = fx.addAndCommit("one", a);
        ConflictJobsTest.update(fx.workingCopy, SVNRevision.HEAD);
        fx.write("a.txt", "two\n");
        File n = fx.write("n.txt", "n\n");
        PropertyJobsTest.setProperty(fx.workingCopy, "svn:externals", "^/ext extlib");
        long second = fx.addAndCommit("two", a, n, fx.write("ext/x.txt", "x\n"));
        File external = new File(fx.workingCopy, "extlib");

        SvnFixture.application();
        shellUpdate(fx.workingCopy, first);
        SvnFixture.await(() -> revision(fx, a) == first);
        // The revision is recorded before the file is rewritten.
        SvnFixture.await(() -> "one\n".equals(CompareJobsTest.readOrEmpty(a)));

        Window[] before = Window.getWindows();
        shellUpdate(fx.workingCopy, null);
        SvnFixture.await(() -> revision(fx, a) == second);
        SvnFixture.await(() -> "two\n".equals(CompareJobsTest.readOrEmpty(a)));
        assertTrue(StartJobsTest.outputLines("Update", before).contains("Fetched External " + external.getPath()));

        // Local changes that conflict with the incoming ones: the output lines say so.
        fx.write("a.txt", "mine\n");
        fx.write("n.txt", "mine\n");
        before = Window.getWindows();
        shellUpdate(fx.workingCopy, first);
        // The working copy's folder is listed for its property change, no unchanged folder is.
        assertEquals(Set.of("Conflicted " + a.getPath(), "Tree Conflicted " + n.getPath(), "Removed External " + external.getPath(),
                "Deleted " + external.getParent() + File.separator + "ext", "Modified " + fx.workingCopy.getPath()),
                Set.copyOf(StartJobsTest.outputLines("Update to revision " + first, before)));
    }

    // J28: exclude paths; update more
    /**
     * A directory excluded from the working copy (here with plain SVNKit) comes back with its
     * files through Update More... of the project window on the working copy root, which lists
     * it; the update the dialog's OK runs gives it infinite depth again.
     */
    @Test
    void updateMoreBringsBackAnExcludedDirectory() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("d/x.txt", "x\n");
        fx.addAndCommit("d", x);
        File d = x.getParentFile();
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnUpdate exclude = factory.createUpdate();
            exclude.setSingleTarget(SvnTarget.fromFile(d));
            exclude.setDepth(SVNDepth.EXCLUDE);
            exclude.setDepthIsSticky(true);
            exclude.run();
        } finally {
            factory.dispose();
        }
        assertEquals(SVNDepth.EXCLUDE, depth(d));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        MergeJobsTest.selectRoot(frame);
        OutputNode output = (OutputNode) frame.outputPanelController.tree.getView().getModel().getRoot();
        int before = output.getChildCount();
        SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(CommandMenu.UPDATE_MORE).actionPerformed(null));
        JDialog dialog = (JDialog) SvnFixture.awaitWindow(UpdateTexts.getUpdateMoreText());
        assertEquals(1, MergeJobsTest.find(dialog, JTable.class, table -> true).getRowCount());
        MergeJobsTest.ok(dialog);
        SvnFixture.await(() -> output.getChildCount() > before && ((OutputNode) output.getChildAt(before)).getState() != OutputNode.RUNNING);
        assertTrue(x.isFile());
        assertEquals(SVNDepth.INFINITY, depth(d));
    }

    /**
     * Selects the directory in the project window's tree (the root or one below it), runs the
     * command once it is enabled and returns its dialog.
     */
    static JDialog openDialog(MainFrame frame, File directory, ActionModel command, String title) throws Exception {
        TreeTable view = frame.getTreeTable();
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            TreePathNode root = (TreePathNode) view.getRootNode().getChildren().get(0);
            List<Object> nodes = new ArrayList<>(List.of(root));
            nodes.addAll(root.getChildren());
            for (Object node : nodes) {
                Object value = ((TreePathNode) node).getValue();
                if (((FileNode) value).getEntry().getFile().equals(directory)) {
                    view.select(value, false);
                    view.getTree().requestFocus();
                    return view.getTree().isFocusOwner();
                }
            }
            return false;
        }));
        Task task = frame.getCommandMenu().find(command);
        SvnFixture.await(JoinJobsTest.onEventThread(task::isEnabled));
        PreferencesJobsTest.click(task::run);
        return PreferencesJobsTest.awaitWindow(JDialog.class, title);
    }

    // J29: Switch... of the project window on a directory, accepted with a branch's URL; its output
    // lists a file left in conflict as such, an updated one as modified and no unchanged folder
    @Test
    void switchPointsADirectoryAtABranch() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "trunk\n");
        File b = fx.write("trunk/b.txt", "trunk\n");
        fx.addAndCommit("trunk", a, b);
        copyInRepository(fx, "trunk", "branches/b");
        fx.addAndCommit("trunk changed", fx.write("trunk/a.txt", "changed\n"), fx.write("trunk/b.txt", "changed\n"));
        fx.write("trunk/a.txt", "mine\n");
        File trunk = a.getParentFile();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        OutputNode output = (OutputNode) frame.outputPanelController.tree.getView().getModel().getRoot();
        int before = output.getChildCount();

        String branch = fx.url.appendPath("branches/b", false).toString();
        JDialog dialog = openDialog(frame, trunk, CommandMenu.SWITCH, SwitchStrings.getDisplayName());
        SwingUtilities.invokeAndWait(() -> field(dialog).setText(branch));
        PreferencesJobsTest.press(dialog, "OK");
        SVNURL switched = fx.url.appendPath("branches/b/a.txt", false);
        SvnFixture.await(() -> switched.equals(infoUrl(a)));
        assertEquals(fx.url.appendPath("branches/b", false), info(trunk).getUrl());
        SvnFixture.await(() -> output.getChildCount() > before && ((OutputNode) output.getChildAt(before)).getState() != OutputNode.RUNNING);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < output.getChildAt(before).getChildCount(); i++) {
            lines.add(((OutputNode) output.getChildAt(before).getChildAt(i)).getText());
        }
        assertEquals(List.of("Conflicted " + a.getPath(), "Modified " + b.getPath(), trunk.getPath() + " at revision 3"), lines);
    }

    // J29: Relocate... of the project window on the working copy, accepted with the repository's
    // svn:// URL, which is kept for the next relocation from the old URL
    @Test
    void relocatePointsTheWorkingCopyAtTheSameRepositoryElsewhere() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        SVNURL served = fx.serve();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        JDialog dialog = openDialog(frame, fx.workingCopy, CommandMenu.RELOCATE, RelocateStrings.getTitle());
        SwingUtilities.invokeAndWait(() -> field(dialog).setText(served.toString()));
        PreferencesJobsTest.press(dialog, RelocateStrings.getActionName());
        SVNURL relocated = served.appendPath("a.txt", false);
        SvnFixture.await(() -> relocated.equals(infoUrl(a)));
        RelocationHistory history = SvnFixture.application().getSettings().getActionSettings().getRelocateSettings();
        assertEquals(List.of(RepositoryUrl.fromSvnUrl(served)), history.getTargetsOf(RepositoryUrl.fromSvnUrl(fx.url)));
    }

    static void copyInRepository(SvnFixture fx, String from, String to) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnRemoteCopy copy = factory.createRemoteCopy();
            copy.addCopySource(SvnCopySource.create(SvnTarget.fromURL(fx.url.appendPath(from, false)), SVNRevision.HEAD));
            copy.setSingleTarget(SvnTarget.fromURL(fx.url.appendPath(to, false)));
            copy.setMakeParents(true);
            copy.setCommitMessage("copy");
            copy.run();
        } finally {
            factory.dispose();
        }
    }

    static SvnInfo info(File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetInfo info = factory.createGetInfo();
            info.setSingleTarget(SvnTarget.fromFile(file));
            return info.run();
        } finally {
            factory.dispose();
        }
    }

    static SVNURL infoUrl(File file) {
        try {
            return info(file).getUrl();
        } catch (SVNException e) {
            return null;
        }
    }

    /**
     * The working-copy depth of a path as the working copy records it (an excluded directory has
     * no status, only info).
     */
    static SVNDepth depth(File file) throws SVNException {
        return info(file).getWcInfo().getDepth();
    }

    static long revision(SvnFixture fx, File file) {
        try {
            return fx.status(file).getRevision();
        } catch (Exception e) {
            return -2;
        }
    }
}
