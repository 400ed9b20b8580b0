package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteMkDir;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Check out (J11) over svn://: the wizard's finishing code (what its last page's button runs)
 * checks out in the main window and opens the result as its project. Import in place (J12) and
 * setting up a local repository (J13) from the main window's commands through their wizards.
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

    // J12: Project > Import Into Repository through the wizard's pages and its Import button makes
    // the local directory a working copy of the chosen repository directory, opened as a project;
    // the program's Add and Commit (its shell commands: the project window has none) bring the
    // files in, as Foundation's commit wizard offers no unversioned items
    @Test
    void importIntoRepositoryMakesTheDirectoryAWorkingCopy() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File trunk = new File(fx.workingCopy, "trunk");
        trunk.mkdirs();
        fx.addAndCommit("layout", trunk);
        SVNURL root = fx.serve();
        File local = new File(fx.root, "local");
        File sub = new File(local, "sub");
        sub.mkdirs();
        Files.writeString(new File(local, "a.txt").toPath(), "a\n");
        Files.writeString(new File(local, "b.txt").toPath(), "b\n");
        Files.writeString(new File(sub, "c.txt").toPath(), "c\n");
        Application app = SvnFixture.application();
        MainFrame frame = app.getMainFrame();
        ApplicationContext2 profiles = app.getServerContext().getClientFactory();
        // A stored svn:// profile, first in the list, as the profile wizard leaves it.
        ConnectionProfile profile = ConnectionProfileFactory.create(profiles.getConnectionContext(), RepositoryUrl.of(root));
        SwingUtilities.invokeAndWait(() -> profiles.getProfiles().add(0, profile));

        Window wizard = start(frame, CommandMenu.IMPORT, ImportStrings.getTitleText());
        type(wizard, ImportStrings.getDirectoryLabel(), local.getPath());
        press(wizard, Labels.next());
        awaitShowing(wizard, JComboBox.class, c -> profile.getDisplayName().equals(c.getSelectedItem()));
        press(wizard, Labels.next());
        JTree tree = awaitShowing(wizard, JTree.class, t -> t.getRowCount() > 1);
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).contains("trunk")) {
                    tree.setSelectionRow(row);
                }
            }
        });
        press(wizard, Labels.next());
        press(wizard, "Add a new project");
        press(wizard, Labels.next());
        press(wizard, ImportStrings.getImportButtonText());

        SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(local));
        assertEquals("trunk", fx.status(local).getRepositoryRelativePath());
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, fx.status(sub).getNodeStatus());

        SvnFixture.shell("add", new File(local, "a.txt"), new File(local, "b.txt"), sub);
        SvnFixture.await(() -> svn("status", new File(sub, "c.txt").getPath()).startsWith("A"));
        SvnFixture.shell("commit", local);
        Window commit = SvnFixture.awaitWindow("Commit");
        press(commit, Labels.next());
        awaitShowing(commit, JLabel.class, l -> "4 of 4 changes selected".equals(l.getText()));
        CommitJobsTest.press(commit, "import", Labels.finish());
        String trunkUrl = root.appendPath("trunk", false).toString();
        SvnFixture.await(() -> !svn("list", "-R", trunkUrl).isEmpty());
        assertEquals("a.txt\nb.txt\nsub/\nsub/c.txt\n", svn("list", "-R", trunkUrl));
    }

    // J13: Project > Set Up Local Repository through the wizard's pages: svnadmin create, svnserve
    // config and the svn:// profile; Finish with the import chosen opens the import wizard on it,
    // which reaches the repository through the svnserve that "start automatically" starts
    @Test
    void setUpLocalRepositoryThenImport() throws Exception {
        SvnFixture fx = SvnFixture.create();
        Application app = SvnFixture.application();
        ApplicationContext2 profiles = app.getServerContext().getClientFactory();
        File repository = new File(fx.root, "served");

        Window wizard = start(app.getMainFrame(), CommandMenu.SETUP_REPOSITORY, SetupTexts.getSetUpTitle());
        type(wizard, SetupTexts.getSvnadminName(), "/usr/bin/svnadmin");
        type(wizard, SetupTexts.getSvnserveName(), "/usr/bin/svnserve");
        press(wizard, Labels.next());
        type(wizard, "New Repository Location", repository.getPath());
        press(wizard, Labels.next());
        type(wizard, SetupTexts.getUsernameLabel(), "alice");
        type(wizard, SetupTexts.getPasswordLabel(), "secret");
        press(wizard, Labels.next());
        press(wizard, SetupTexts.getAutoStartLabel());
        press(wizard, SetupTexts.getImportLabel());
        press(wizard, Labels.finish());

        Window importWizard = SvnFixture.awaitWindow(ImportStrings.getTitleText());
        assertFalse(wizard.isShowing());
        SvnProtocolLocation profile = (SvnProtocolLocation) profiles.getDefaultProfile();
        assertEquals("alice", profile.getUserName());
        assertTrue(profile.getTunnel().isEnabled());
        assertEquals(repository, profile.getTunnel().getRepositoryRoot());
        assertEquals("/usr/bin/svnserve", profile.getTunnel().getCommand());
        type(importWizard, ImportStrings.getDirectoryLabel(), fx.root.getPath());
        press(importWizard, Labels.next());
        awaitShowing(importWizard, JComboBox.class, c -> profile.getDisplayName().equals(c.getSelectedItem()));
        press(importWizard, Labels.next());
        // The location page lists the new repository through the svnserve the profile starts.
        awaitShowing(importWizard, JTree.class, t -> t.getRowCount() > 0
                && String.valueOf(t.getPathForRow(0).getLastPathComponent()).startsWith("svn://"));
        press(importWizard, "Cancel");

        // That svnserve uses the written config: alice may write, anonymous users may only read.
        assertTrue(Files.readAllLines(new File(repository, "conf/passwd").toPath()).contains("alice = secret"));
        SVNURL url = profile.getUrl().toSvnUrl();
        assertEquals(1, mkdir(url.appendPath("trunk", false), BasicAuthenticationManager.newInstance("alice", "secret".toCharArray())));
        assertThrows(SVNException.class, () -> mkdir(url.appendPath("tags", false), null));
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
     * Runs the main window's command (it opens a modal wizard, so not waited for) and returns the
     * wizard once it shows.
     */
    private static Window start(MainFrame frame, ActionModel command, String title) throws Exception {
        Task task = frame.getCommandMenu().find(command);
        SwingUtilities.invokeLater(() -> task.actionPerformed(null));
        return SvnFixture.awaitWindow(title);
    }

    /**
     * Types into the text field of the showing label, once the page with it is shown.
     */
    private static void type(Window window, String label, String text) throws Exception {
        JLabel found = awaitShowing(window, JLabel.class, l -> l.getText() != null && l.getText().startsWith(label)
                && l.getLabelFor() != null);
        SwingUtilities.invokeAndWait(() -> {
            Component target = found.getLabelFor();
            (target instanceof JTextComponent ? (JTextComponent) target
                    : first((Container) target, JTextComponent.class, field -> true)).setText(text);
        });
    }

    /**
     * Presses the showing button once it is enabled; a modal dialog it opens is not waited for.
     */
    private static void press(Window window, String text) throws Exception {
        AbstractButton button = awaitShowing(window, AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled());
        SwingUtilities.invokeLater(button::doClick);
    }

    private static <T extends Component> T awaitShowing(Container container, Class<T> type, Predicate<T> test)
            throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            found.set(first(container, type, test));
            return found.get() != null;
        }));
        return found.get();
    }

    private static <T extends Component> T first(Container container, Class<T> type, Predicate<T> test) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && child.isShowing() && test.test(type.cast(child))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? first((Container) child, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * What the svn command line client prints for the arguments.
     */
    private static String svn(String... arguments) {
        try {
            ProcessBuilder svn = new ProcessBuilder("svn").redirectError(ProcessBuilder.Redirect.DISCARD);
            svn.command().addAll(Arrays.asList(arguments));
            return new String(svn.start().getInputStream().readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Makes a directory in the repository with plain SVNKit, as the given user or anonymously;
     * the new revision.
     */
    private static long mkdir(SVNURL url, ISVNAuthenticationManager user) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            factory.setAuthenticationManager(user);
            SvnRemoteMkDir mkdir = factory.createMkDir();
            mkdir.setSingleTarget(SvnTarget.fromURL(url));
            mkdir.setCommitMessage("layout");
            return mkdir.run().getNewRevision();
        } finally {
            factory.dispose();
        }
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
