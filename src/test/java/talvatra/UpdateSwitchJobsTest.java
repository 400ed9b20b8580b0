package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

/**
 * Update (J28: to HEAD or a revision, update more, exclude) and switch/relocate (J29): what the
 * shell's update command and the project window's dialogs run once they are accepted.
 */
class UpdateSwitchJobsTest {

    /**
     * The shell's update command (UpdateCommand.execute) once its dialog is accepted with the given
     * revision (null = HEAD); the accepted dialog hands the targets through unchanged.
     */
    static void shellUpdate(SvnEnvironment env, StatusCache cache, Long revision) {
        List roots = cache.getEntries(env.getWorkingCopyLocator());
        UpdateOptions options = UpdateOptions.forMode(cache.isFileRoot());
        options.setRevision(revision);
        UpdateHandler accepted = new UpdateHandler() {
            public void update(List targets, boolean dryRun, UpdateOptions context) {
            }

            public PanelProvider getPanel() {
                return null;
            }

            public void setContext(UpdateOptions context) {
            }

            public Set collectPaths(Set targets, Repository repository, ISVNEventHandler handler) {
                return targets;
            }

            public void collectStatus(Map revisions, Repository repository, ISVNEventHandler handler) {
            }
        };
        List targets = new ArrayList();
        for (Object root : roots) {
            targets.add(new UpdateTarget((EntryPath) root, options.getDepth()));
        }
        UpdateTask task = new UpdateTask(targets, options, (path, depth, rev, repositoryRevision) -> { },
                env.getWorkingCopyLocator(), accepted);
        env.runCommand(task, Strings.of(UpdateAction.describeRevision(revision), true));
    }

    // J28: update to a revision and back to HEAD (the shell's update command once its dialog is accepted)
    @Test
    void shellUpdateGoesToTheChosenRevisionAndBackToHead() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\n");
        long first = fx.addAndCommit("one", a);
        fx.write("a.txt", "two\n");
        long second = fx.addAndCommit("two", a);

        StatusCache cache = StatusCache.of(List.of(fx.workingCopy));
        SvnEnvironment env = CommitJobsTest.shellEnvironment(cache);
        shellUpdate(env, cache, first);
        SvnFixture.await(() -> revision(fx, a) == first);
        assertEquals("one\n", Files.readString(a.toPath()));

        shellUpdate(env, cache, null);
        SvnFixture.await(() -> revision(fx, a) == second);
        assertEquals("two\n", Files.readString(a.toPath()));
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
        SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(CommandMenu.UPDATE_MORE).actionPerformed(null));
        JDialog dialog = (JDialog) SvnFixture.awaitWindow(UpdateTexts.getUpdateMoreText());
        assertEquals(1, MergeJobsTest.find(dialog, JTable.class, table -> true).getRowCount());
        MergeJobsTest.ok(dialog);
        SvnFixture.await(() -> x.isFile());
        assertEquals(SVNDepth.INFINITY, depth(d));
    }

    // J29: switch (the task SwitchAction starts once SwitchDialog is accepted)
    @Test
    void switchPointsADirectoryAtABranch() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "trunk\n");
        fx.addAndCommit("trunk", a);
        copyInRepository(fx, "trunk", "branches/b");
        File trunk = a.getParentFile();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        EntryPath entry = frame.getWorkingCopyLocator().resolve(trunk, SVNNodeKind.DIR).getEntry();
        RevisionLocation branch = RevisionLocation.create(RepositoryUrl.fromSvnUrl(fx.url.appendPath("branches/b", false)), null);

        TaskRunner.run(frame, new WorkingCopySwitch(entry, branch, null, DepthSetting.INFINITY, false, false, null, null),
                Strings.of("Switch", true));
        SVNURL switched = fx.url.appendPath("branches/b/a.txt", false);
        SvnFixture.await(() -> switched.equals(infoUrl(a)));
        assertEquals(fx.url.appendPath("branches/b", false), info(trunk).getUrl());
    }

    // J29: relocate (the task RelocateAction starts once RelocateDialog is accepted)
    @Test
    void relocatePointsTheWorkingCopyAtTheSameRepositoryElsewhere() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        SVNURL served = fx.serve();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        EntryPath root = frame.getWorkingCopyLocator().resolve(fx.workingCopy, SVNNodeKind.DIR).getEntry();
        RepositoryUrl from = RepositoryUrl.fromSvnUrl(fx.url);
        RepositoryUrl to = RepositoryUrl.fromSvnUrl(served);
        RelocationHistory history = SvnFixture.application().getSettings().getActionSettings().getRelocateSettings();

        TaskRunner.run(frame, new RelocateCommand(root, from, to, history, frame.getClientContext().findLayout(from, true)),
                Strings.get("Relocate"));
        SVNURL relocated = served.appendPath("a.txt", false);
        SvnFixture.await(() -> relocated.equals(infoUrl(a)));
        assertEquals(List.of(to), history.getTargetsOf(from));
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
