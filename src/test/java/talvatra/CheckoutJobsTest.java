package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteMkDir;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Check out (J11), from the shell's request and the main window's command through the wizard's
 * own pages and buttons; import in place (J12) over svn://: the wizard's finishing code checks
 * out in the main window and opens the result as its project.
 * Setting up a local repository (J13): svnadmin create, svnserve config and the svn:// profile.
 */
class CheckoutJobsTest {

    // J11: the shell's checkout request opens the wizard; the quick page's Next waits for a URL and
    // a directory; Finish checks trunk out there and lists the directory as a new project.
    @Test
    void shellCheckoutChecksOutAndListsTheProject() throws Exception {
        SvnFixture fx = SvnFixture.create();
        long revision = fx.addAndCommit("trunk", fx.write("trunk/a.txt", "a\n"));
        File target = new File(fx.root, "checkout");
        target.mkdirs();
        Application app = SvnFixture.application();
        assertEquals(List.of("ok"), StartJobsTest.request("checkout", target.getPath()));
        Window wizard = SvnFixture.awaitWindow(CheckoutStrings.checkOutProjectTitle());

        SwingUtilities.invokeAndWait(((AbstractButton) find(wizard, CheckoutStrings.quickCheckoutOption()))::doClick);
        AbstractButton next = SvnFixture.button(wizard, "Next >");
        assertFalse(next.isEnabled());
        String trunk = fx.url.appendPath("trunk", false).toString();
        SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.urlLabel()).setText(trunk));
        assertFalse(next.isEnabled());
        SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.localDirectoryName()).setText(target.getPath()));
        SwingUtilities.invokeAndWait(next::doClick);
        press(wizard, "Finish");

        SvnFixture.await(() -> app.getProjectRegistry().getEntries().getAll().stream()
                .anyMatch(p -> FileSet.toList(((Project2) p).getRoots()).contains(target)));
        assertEquals(revision, fx.status(new File(target, "a.txt")).getRevision());
        assertEquals("trunk", fx.status(target).getRepositoryRelativePath());
    }

    // J11: Check Out... in the main window, detailed: the stored profile, a subdirectory picked in
    // the location tree (Yes to checking out up to the project root), the local directory, a new
    // project; Finish checks the parent out empty, the subdirectory fully, and opens the project.
    @Test
    void checkOutCommandChecksOutBelowProjectRootAndOpensIt() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("layout", fx.write("proj/trunk/src/a.txt", "a\n"), fx.write("proj/trunk/b.txt", "b\n"));
        MainFrame frame = SvnFixture.application().getMainFrame();
        ApplicationContext2 profiles = SvnFixture.application().getServerContext().getClientFactory();
        ConnectionProfile profile = ConnectionProfileFactory.create(profiles.getConnectionContext(), RepositoryUrl.of(fx.serve()));
        profiles.getProfiles().add(profile);
        File target = new File(fx.root, "checkout");
        try {
            SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(CommandMenu.CHECKOUT).actionPerformed(null));
            Window wizard = SvnFixture.awaitWindow(CheckoutStrings.checkOutProjectTitle());
            SwingUtilities.invokeAndWait(() -> ConflictJobsTest.components(wizard, JComboBox.class).stream()
                    .filter(Component::isShowing).findFirst().get().setSelectedItem(profile.getDisplayName()));
            press(wizard, "Next >");
            JTree tree = ConflictJobsTest.components(wizard, JTree.class).stream().filter(Component::isShowing).findFirst().get();
            for (String directory : List.of("proj", "trunk", "src")) {
                SvnFixture.await(() -> StatusJobsTest.onEventThread(() -> {
                    for (int row = 0; row < tree.getRowCount(); row++) {
                        if (directory.equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                            tree.setSelectionRow(row);
                            tree.expandRow(row);
                            return tree.isExpanded(row) || "src".equals(directory);
                        }
                    }
                    return false;
                }));
            }
            press(wizard, "Next >");
            Window question = PreferencesJobsTest.awaitWindow(JDialog.class, CheckoutStrings.checkOutProjectTitle(), wizard);
            press(question, "Yes");
            SvnFixture.await(() -> field(wizard, CheckoutStrings.localDirectoryTitle()) != null);
            SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.localDirectoryTitle()).setText(target.getPath()));
            press(wizard, "Next >");
            press(wizard, "Next >");
            press(wizard, "Finish");

            SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(target)
                    && new File(target, "src/a.txt").isFile());
        } finally {
            profiles.getProfiles().remove(profile);
        }
        assertEquals("proj/trunk", fx.status(target).getRepositoryRelativePath());
        assertEquals(SVNDepth.EMPTY, fx.status(target).getDepth());
        assertEquals(SVNDepth.INFINITY, fx.status(new File(target, "src")).getDepth());
        assertFalse(new File(target, "b.txt").exists());
        assertEquals(target.getName(), frame.getProject().getName());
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
     * The text field a showing label of the window stands for.
     */
    private static JTextComponent field(Window window, String label) {
        for (JLabel shown : ConflictJobsTest.components(window, JLabel.class)) {
            if (shown.isShowing() && label.equals(shown.getText()) && shown.getLabelFor() instanceof JTextComponent text) {
                return text;
            }
        }
        return null;
    }

    /**
     * Presses the wizard's button once it is enabled, as a user waits for it; a question it asks
     * does not block the test.
     */
    private static void press(Window wizard, String label) throws Exception {
        AbstractButton button = SvnFixture.button(wizard, label);
        SvnFixture.await(() -> StatusJobsTest.onEventThread(button::isEnabled));
        SwingUtilities.invokeLater(button::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }
}
