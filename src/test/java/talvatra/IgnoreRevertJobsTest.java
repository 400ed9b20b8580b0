package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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
 * Ignore (J21) and revert (J22): the shell's commands as their dialogs' OK runs them, and the
 * global ignores of the project settings.
 */
class IgnoreRevertJobsTest {

    /**
     * The shell environment a command gets for the given files (as CommandListener builds it).
     */
    static SvnEnvironment shellEnvironment(StatusCache cache) throws Exception {
        ServerContext server = SvnFixture.application().getServerContext();
        Project2 project = SocketCommandHandler.resolveWorkingCopy(server, cache);
        return (SvnEnvironment) Initializer.invokeAndWait(
                () -> new SvnEnvironment(new LocalPathResolver(), project.getRoots(), project.getSettings(), () -> { }, server));
    }

    // J21: shell ignore of two files -> choice dialog's suggested pattern -> IgnoreOperation -> svn:ignore
    @Test
    void shellIgnoreSetsTheSharedPatternOnTheParent() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.log", "a\n");
        File b = fx.write("b.log", "b\n");
        StatusCache cache = StatusCache.of(List.of(a, b));
        SvnEnvironment env = shellEnvironment(cache);
        List files = cache.getEntries(env.getWorkingCopyLocator());
        String pattern = IgnoreUnversionedAction.findIgnorePattern(files);
        assertEquals("*.log", pattern);

        env.runCommand(new IgnoreOperation(files, pattern), Strings.of("Ignore", true));

        SvnFixture.await(() -> "*.log".equals(ignores(fx.workingCopy)));
        assertEquals(SVNStatusType.STATUS_IGNORED, fx.status(a).getNodeStatus());
        assertEquals(SVNStatusType.STATUS_IGNORED, fx.status(b).getNodeStatus());
    }

    /**
     * A file in an unversioned directory: the directory is added (without its other content) so
     * it can hold the svn:ignore property, which names the file itself.
     */
    @Test
    void ignoreInUnversionedDirectoryAddsTheDirectoryFirst() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("sub/x.tmp", "x\n");
        File other = fx.write("sub/other.txt", "o\n");
        StatusCache cache = StatusCache.of(List.of(x));
        SvnEnvironment env = shellEnvironment(cache);

        env.runCommand(new IgnoreOperation(cache.getEntries(env.getWorkingCopyLocator()), null), Strings.of("Ignore", true));

        SvnFixture.await(() -> "x.tmp".equals(ignores(x.getParentFile())));
        assertEquals(SVNStatusType.STATUS_ADDED, fx.status(x.getParentFile()).getNodeStatus());
        assertEquals(SVNStatusType.STATUS_IGNORED, fx.status(x).getNodeStatus());
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, fx.status(other).getNodeStatus());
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

    // J22: shell revert of a directory -> RevertDialog's depth -> RevertOperation -> createRevert
    @Test
    void shellRevertRestoresTheDirectoryRecursively() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("dir/a.txt", "a\n");
        fx.addAndCommit("base", a);
        fx.write("dir/a.txt", "a changed\n");
        File b = fx.write("dir/sub/b.txt", "b\n");
        add(b.getParentFile());
        File dir = a.getParentFile();
        StatusCache cache = StatusCache.of(List.of(dir));
        SvnEnvironment env = shellEnvironment(cache);

        env.runCommand(new RevertOperation(cache.getEntries(env.getWorkingCopyLocator()), DepthSetting.INFINITY,
                env.getWorkingCopyLocator()), Strings.of("Revert", true));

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
