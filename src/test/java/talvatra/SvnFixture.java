package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnCommit;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * A real Subversion repository in a temporary folder, with a checked-out working copy, for the
 * tests. The settings and temp-file base of the program point into the same temporary folder.
 */
final class SvnFixture {
    private static File base;

    final File root;
    final File repositoryDir;
    final SVNURL url;
    final File workingCopy;

    private SvnFixture(File root) throws SVNException {
        this.root = root;
        this.repositoryDir = new File(root, "repo");
        this.url = SVNRepositoryFactory.createLocalRepository(repositoryDir, true, false);
        this.workingCopy = new File(root, "wc");
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(url));
            checkout.setSingleTarget(SvnTarget.fromFile(workingCopy));
            checkout.run();
        } finally {
            factory.dispose();
        }
    }

    /**
     * A new repository and working copy under a fresh temporary folder.
     */
    static SvnFixture create() throws IOException, SVNException {
        settingsBase();
        return new SvnFixture(Files.createTempDirectory("talvatra-test").toFile());
    }

    /**
     * The settings directory the program uses in this test run; TempFiles can be pointed at it
     * only once per process.
     */
    static synchronized File settingsBase() throws IOException {
        if (base == null) {
            base = Files.createTempDirectory("talvatra-settings").toFile();
            System.setProperty("talvatra.settings-dir", base.getAbsolutePath());
            TempFiles.setBaseDirectory(base);
        }
        return base;
    }

    File write(String path, String text) throws IOException {
        File file = new File(workingCopy, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
        return file;
    }

    /**
     * Adds and commits the given working-copy files with plain SVNKit, to prepare a state.
     */
    long addAndCommit(String message, File... files) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnScheduleForAddition add = factory.createScheduleForAddition();
            for (File file : files) {
                add.addTarget(SvnTarget.fromFile(file));
            }
            add.setAddParents(true);
            add.setForce(true);
            add.run();
            SvnCommit commit = factory.createCommit();
            commit.setSingleTarget(SvnTarget.fromFile(workingCopy));
            commit.setDepth(SVNDepth.INFINITY);
            commit.setCommitMessage(message);
            return commit.run().getNewRevision();
        } finally {
            factory.dispose();
        }
    }

    /**
     * The working-copy status of one file, read with plain SVNKit.
     */
    SvnStatus status(File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetStatus status = factory.createGetStatus();
            status.setSingleTarget(SvnTarget.fromFile(file));
            return status.run();
        } finally {
            factory.dispose();
        }
    }
}
