package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteMkDir;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Check out (J11) and import in place (J12) over svn://: the wizards' finishing code (what their
 * last page's button runs) checks out in the main window and opens the result as its project.
 * Setting up a local repository (J13): svnadmin create, svnserve config and the svn:// profile.
 */
class CheckoutJobsTest {

    // J11: check out (wizard finish -> CheckoutOperation -> createCheckout) opens the working copy as project
    @Test
    void checkOutOpensTheWorkingCopyAsProject() throws Exception {
        SvnFixture fx = SvnFixture.create();
        long revision = fx.addAndCommit("trunk", fx.write("trunk/a.txt", "a\n"));
        RepositoryUrl trunk = RepositoryUrl.of(fx.serve().appendPath("trunk", false));
        File target = new File(fx.root, "checkout");

        MainFrame frame = checkOut(trunk, new RepositoryPair(trunk, trunk), target);

        SvnStatus status = fx.status(new File(target, "a.txt"));
        assertEquals(SVNStatusType.STATUS_NORMAL, status.getNodeStatus());
        assertEquals(revision, status.getRevision());
        assertEquals("trunk", fx.status(target).getRepositoryRelativePath());
        assertEquals(target, FileSet.toList(frame.getProject().getRoots()).get(0));
    }

    /**
     * A checkout whose target is an ancestor of the source (the layout root of a trunk
     * subdirectory) checks the directories in between out empty.
     */
    @Test
    void checkOutBelowLayoutRootKeepsParentsEmpty() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("layout", fx.write("proj/trunk/src/a.txt", "a\n"), fx.write("proj/trunk/b.txt", "b\n"),
                fx.write("proj/c.txt", "c\n"));
        SVNURL root = fx.serve();
        RepositoryUrl proj = RepositoryUrl.of(root.appendPath("proj", false));
        RepositoryUrl src = RepositoryUrl.of(root.appendPath("proj/trunk/src", false));
        File target = new File(fx.root, "checkout");

        checkOut(proj, new RepositoryPair(src, proj), target);

        assertEquals(SVNDepth.EMPTY, fx.status(target).getDepth());
        assertEquals(SVNDepth.EMPTY, fx.status(new File(target, "trunk")).getDepth());
        assertEquals(SVNDepth.INFINITY, fx.status(new File(target, "trunk/src")).getDepth());
        assertEquals(SVNStatusType.STATUS_NORMAL, fx.status(new File(target, "trunk/src/a.txt")).getNodeStatus());
        assertFalse(new File(target, "c.txt").exists());
        assertFalse(new File(target, "trunk/b.txt").exists());
    }

    // J12: import in place (ImportWizard -> CheckoutOperation) makes the local directory a working copy
    @Test
    void importInPlaceMakesTheDirectoryAWorkingCopy() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File trunk = new File(fx.workingCopy, "proj/trunk");
        trunk.mkdirs();
        fx.addAndCommit("layout", trunk);
        SVNURL root = fx.serve();
        File local = new File(fx.root, "local");
        File file = new File(local, "x.txt");
        local.mkdirs();
        java.nio.file.Files.writeString(file.toPath(), "x\n");
        MainFrame frame = SvnFixture.application().getMainFrame();
        ServerContext services = SvnFixture.application().getServerContext();

        SwingUtilities.invokeAndWait(() -> {
            // What ImportAction builds, with the values the wizard pages hand it, then its OK.
            OperationContext session = services.createContext(frame.getParentWindow());
            ConnectionProfile profile = ConnectionProfileFactory.create(
                    session.getSvnClient().getConfiguration().getConnectionContext(), RepositoryUrl.of(root));
            ImportWizard wizard = new ImportWizard(frame.getPanel().isProjectOpen(), frame.getPanel().getSettings(), session,
                    frame.getAppContext(), frame.getParentWindow());
            wizard.createComponent(new JPanel());
            wizard.setLocalDirectory(local);
            wizard.setRepositoryLocation(profile);
            wizard.setTargetPath(ModelPath.of("proj/trunk"));
            wizard.finish();
            wizard.performImport(frame);
        });

        SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(local));
        assertEquals("proj/trunk", fx.status(local).getRepositoryRelativePath());
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, fx.status(file).getNodeStatus());
    }

    // J13: RepositoryCreator: svnadmin create, svnserve config, svn:// profile, served by svnserve
    @Test
    void setUpLocalRepositoryForSvnserve() throws Exception {
        SvnFixture fx = SvnFixture.create();
        Application app = SvnFixture.application();
        MainFrame frame = app.getMainFrame();
        // The binaries page's choice, stored in the settings.
        ProxyConfig binaries = app.getSettings().getSvnserveSettings();
        binaries.setSvnadminFile(new File("/usr/bin/svnadmin"));
        binaries.setSvnserveFile(new File("/usr/bin/svnserve"));
        ApplicationContext2 profiles = app.getServerContext().getClientFactory();
        File repository = new File(fx.root, "served");
        SetupWizard[] wizard = new SetupWizard[1];
        SwingUtilities.invokeAndWait(() -> {
            wizard[0] = new SetupWizard(binaries, profiles, frame.getAppContext(), frame.getParentWindow());
            wizard[0].createComponent(new JPanel());
            wizard[0].setRepositoryDirectory(repository);
        });

        // What the credentials page's Next runs in the background.
        new RepositoryCreator(wizard[0], "alice", "secret", binaries, frame.getParentWindow())
                .execute(DefaultCommitOption.DEFAULT, CancelToken.createDefault());
        SvnFixture.await(() -> wizard[0].getServerEntry() != null);

        assertTrue(new File(repository, "format").isFile());
        assertTrue(Files.readAllLines(new File(repository, "conf/passwd").toPath()).contains("alice = secret"));
        assertTrue(Files.readAllLines(new File(repository, "conf/svnserve.conf").toPath())
                .containsAll(java.util.List.of("anon-access = read", "auth-access = write", "password-db = passwd")));
        SvnProtocolLocation profile = wizard[0].getServerEntry();
        assertSame(profile, profiles.findProfile(profile.getUrl()));
        assertEquals("alice", profile.getUserName());

        // Served by Debian's svnserve (with the written config) on a port the profile is set to:
        // the profile's stored password may write, anonymous users may only read.
        profile.setPort(SvnFixture.serve(repository, null));
        Repository session = app.getServerContext().createContext(frame.getParentWindow())
                .createRepository(frame.getParentWindow()).acquire();
        try {
            SvnRemoteMkDir mkdir = session.createOperationFactory(null).createMkDir();
            mkdir.setSingleTarget(SvnTarget.fromURL(profile.getUrl().toSvnUrl().appendPath("trunk", false)));
            mkdir.setCommitMessage("layout");
            assertEquals(1, mkdir.run().getNewRevision());
        } finally {
            session.release();
        }
        SvnOperationFactory anonymous = new SvnOperationFactory();
        try {
            SvnRemoteMkDir mkdir = anonymous.createMkDir();
            mkdir.setSingleTarget(SvnTarget.fromURL(SVNURL.parseURIEncoded(
                    "svn://127.0.0.1:" + profile.getPort() + "/tags")));
            mkdir.setCommitMessage("anonymous");
            assertThrows(SVNException.class, mkdir::run);
        } finally {
            anonymous.dispose();
        }
    }

    /**
     * The first page in quick mode: Next needs a parsable URL and a directory, and typing them
     * revalidates the page.
     */
    @Test
    void quickCheckoutPageNeedsUrlAndDirectory() throws Exception {
        MainFrame frame = SvnFixture.application().getMainFrame();
        ServerContext services = SvnFixture.application().getServerContext();
        SwingUtilities.invokeAndWait(() -> {
            OperationContext session = services.createContext(frame.getParentWindow());
            CheckoutController wizard = new CheckoutController(null, false, frame.getPanel().getSettings(), null,
                    frame.getAppContext(), frame.getEditionCheck(), services.getStatusServiceRef(), session,
                    frame.getParentWindow());
            JPanel panel = new JPanel();
            wizard.createComponent(panel);
            wizard.checkoutTask.onEnter();
            Task next = wizard.getButtons().getNextAction();
            ((AbstractButton) find(panel, CheckoutStrings.quickCheckoutOption())).doClick();
            assertFalse(next.isEnabled());
            ((JTextComponent) ((JLabel) find(panel, CheckoutStrings.urlLabel())).getLabelFor()).setText("svn://127.0.0.1/trunk");
            assertFalse(next.isEnabled());
            ((JTextComponent) ((JLabel) find(panel, CheckoutStrings.localDirectoryName())).getLabelFor()).setText("/tmp/co");
            assertTrue(next.isEnabled());
            ((JTextComponent) ((JLabel) find(panel, CheckoutStrings.urlLabel())).getLabelFor()).setText("no url");
            assertFalse(next.isEnabled());
        });
    }

    /**
     * The label or button with the given text below the container.
     */
    private static JComponent find(Container container, String text) {
        for (Component child : container.getComponents()) {
            if ((child instanceof JLabel && text.equals(((JLabel) child).getText()))
                    || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))) {
                return (JComponent) child;
            }
            JComponent found = child instanceof Container ? find((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the checkout wizard's finish with the profile, the pair of URLs and the target the
     * wizard pages would hand it, and waits until the main window shows the new project.
     */
    private static MainFrame checkOut(RepositoryUrl profileUrl, RepositoryPair pair, File target) throws Exception {
        MainFrame frame = SvnFixture.application().getMainFrame();
        ServerContext services = SvnFixture.application().getServerContext();
        SwingUtilities.invokeAndWait(() -> {
            // What CheckoutAction2 builds.
            OperationContext session = services.createContext(frame.getParentWindow());
            ApplicationContext2 profiles = session.getSvnClient().getConfiguration();
            ConnectionProfile profile = ConnectionProfileFactory.create(profiles.getConnectionContext(), profileUrl);
            CheckoutController wizard = new CheckoutController(profile, frame.getPanel().hasCurrentProject(),
                    frame.getPanel().getSettings(), null, frame.getAppContext(), frame.getEditionCheck(),
                    services.getStatusServiceRef(), session, frame.getParentWindow());
            wizard.createComponent(new JPanel());
            wizard.setChangeSet(profile);
            wizard.setTarget(target, DepthSetting.INFINITY);
            RepositoryLayoutCheck.finishCheckout(pair, null, wizard);
            wizard.completeWithRepository(frame);
        });
        SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(target));
        return frame;
    }
}
