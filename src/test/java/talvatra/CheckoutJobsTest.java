package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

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
 * Check out (J11), from the shell's request and the main window's command through the wizard's
 * own pages and buttons; import in place (J12) and setting up a local repository (J13) from the
 * main window's commands through their wizards.
 */
class CheckoutJobsTest {

    // J11: the shell's checkout request opens the wizard; the quick page's Next waits for a URL and
    // a directory; Finish checks trunk out there and lists the directory as a new project, named
    // trunk as the summary says.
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
        assertTrue(app.getProjectRegistry().getEntries().getAll().stream()
                .anyMatch(p -> FileSet.toList(((Project2) p).getRoots()).contains(target) && "trunk".equals(((Project2) p).getName())));
    }

    // J11: Check Out... in the main window, detailed, from a server that asks for a login: the
    // stored profile with its saved login, a subdirectory picked in the location tree (Yes to
    // checking out up to the project root), the local directory, a new project; Finish checks the
    // parent out empty, the subdirectory fully, and opens the project. J25: Lock... of two files in
    // that project logs in with the profile too.
    @Test
    void checkOutCommandChecksOutBelowProjectRootAndOpensIt() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("layout", fx.write("proj/trunk/src/a.txt", "a\n"), fx.write("proj/trunk/src/c.txt", "c\n"),
                fx.write("proj/trunk/b.txt", "b\n"));
        MainFrame frame = SvnFixture.application().getMainFrame();
        ApplicationContext2 profiles = SvnFixture.application().getServerContext().getClientFactory();
        ConnectionProfile profile = ConnectionProfileFactory.create(profiles.getConnectionContext(),
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + ProfileJobsTest.servePassword(fx)));
        ((SvnProtocolLocation) profile).getCredentials().store("secret", true, null);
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
            SvnFixture.await(() -> !frame.changeSetHolder.getLocalModels().isEmpty()
                    && ((LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0)).isRefreshed());
            SvnFixture.selectFiles(frame, "src", "a.txt", "c.txt");
            SvnFixture.runCommand(frame, CommandMenu.LOCK);
            LockJobsTest.lockWith(PreferencesJobsTest.awaitWindow(JDialog.class, LockTexts.lockFilesLabel()), "mine",
                    LockTexts.lockName());
            SvnFixture.await(() -> LockJobsTest.locked(fx, new File(target, "src/a.txt"))
                    && LockJobsTest.locked(fx, new File(target, "src/c.txt")));
            assertEquals("alice", LockJobsTest.repositoryLock(fx, "proj/trunk/src/c.txt").getOwner());
        } finally {
            profiles.getProfiles().remove(profile);
        }
        assertEquals("proj/trunk", fx.status(target).getRepositoryRelativePath());
        assertEquals(SVNDepth.EMPTY, fx.status(target).getDepth());
        assertEquals(SVNDepth.INFINITY, fx.status(new File(target, "src")).getDepth());
        assertFalse(new File(target, "b.txt").exists());
        assertEquals(target.getName(), frame.getProject().getName());
    }

    // J11: after a Quick Checkout of trunk by its URL typed without a user name, Check Out... with
    // the profile (its URL names the user) of trunk asks nothing about the project root and checks
    // trunk out whole into a new project
    @Test
    void checkOutWithProfileAfterQuickCheckoutByUrlWithoutUser() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("layout", fx.write("proj/trunk/docs/d.txt", "d\n"), fx.write("proj/branches/b.txt", "b\n"));
        int port = ProfileJobsTest.servePassword(fx);
        MainFrame frame = SvnFixture.application().getMainFrame();
        ApplicationContext2 profiles = SvnFixture.application().getServerContext().getClientFactory();
        ConnectionProfile profile = ConnectionProfileFactory.create(profiles.getConnectionContext(),
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + port));
        ((SvnProtocolLocation) profile).getCredentials().store("secret", true, null);
        profiles.getProfiles().add(profile);
        File quick = new File(fx.root, "quick");
        File target = new File(fx.root, "checkout");
        try {
            Window wizard = start(frame, CommandMenu.CHECKOUT, CheckoutStrings.checkOutProjectTitle());
            SwingUtilities.invokeAndWait(((AbstractButton) find(wizard, CheckoutStrings.quickCheckoutOption()))::doClick);
            SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.urlLabel()).setText("svn://127.0.0.1:" + port + "/proj/trunk"));
            SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.localDirectoryName()).setText(quick.getPath()));
            press(wizard, "Next >");
            press(PreferencesJobsTest.awaitWindow(JDialog.class, "Repository", wizard), "Create");
            press(wizard, "Finish");
            SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(quick)
                    && new File(quick, "docs/d.txt").isFile());

            Window detailed = start(frame, CommandMenu.CHECKOUT, CheckoutStrings.checkOutProjectTitle());
            SwingUtilities.invokeAndWait(() -> ConflictJobsTest.components(detailed, JComboBox.class).stream()
                    .filter(Component::isShowing).findFirst().get().setSelectedItem(profile.getDisplayName()));
            press(detailed, "Next >");
            JTree tree = awaitShowing(detailed, JTree.class, t -> true);
            for (String directory : List.of("proj", "trunk")) {
                SvnFixture.await(JoinJobsTest.onEventThread(() -> {
                    for (int row = 0; row < tree.getRowCount(); row++) {
                        if (directory.equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                            tree.setSelectionRow(row);
                            tree.expandRow(row);
                            return tree.isExpanded(row);
                        }
                    }
                    return false;
                }));
            }
            press(detailed, "Next >");
            // The question would be a second window of the wizard's title; it is closed with the
            // wizard, so that the next test finds none.
            Predicate<Window> question = w -> w != detailed && w.isShowing() && w instanceof JDialog dialog
                    && CheckoutStrings.checkOutProjectTitle().equals(dialog.getTitle());
            SvnFixture.await(() -> field(detailed, CheckoutStrings.localDirectoryTitle()) != null
                    || Arrays.stream(Window.getWindows()).anyMatch(question));
            boolean asked = Arrays.stream(Window.getWindows()).anyMatch(question);
            if (asked) {
                SwingUtilities.invokeAndWait(() -> {
                    Arrays.stream(Window.getWindows()).filter(question).forEach(Window::dispose);
                    detailed.dispose();
                });
            }
            assertFalse(asked, "asked to check out the path up to the project root");
            SwingUtilities.invokeAndWait(() -> field(detailed, CheckoutStrings.localDirectoryTitle()).setText(target.getPath()));
            press(detailed, "Next >");
            press(detailed, "Next >");
            press(detailed, "Finish");
            SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(target)
                    && new File(target, "docs/d.txt").isFile());
        } finally {
            profiles.getProfiles().remove(profile);
        }
        assertEquals("proj/trunk", fx.status(target).getRepositoryRelativePath());
        assertEquals(SVNDepth.INFINITY, fx.status(target).getDepth());
    }

    // J11: Check Out... in the main window, quick, into a new folder: the window that takes the
    // new project keeps its output on (J33)
    @Test
    void quickCheckOutCommandKeepsTheOutputOn() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("trunk", fx.write("trunk/a.txt", "a\n"));
        MainFrame frame = SvnFixture.application().getMainFrame();
        File target = new File(fx.root, "quick");
        Window wizard = start(frame, CommandMenu.CHECKOUT, CheckoutStrings.checkOutProjectTitle());
        SwingUtilities.invokeAndWait(((AbstractButton) find(wizard, CheckoutStrings.quickCheckoutOption()))::doClick);
        String trunk = fx.url.appendPath("trunk", false).toString();
        SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.urlLabel()).setText(trunk));
        SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.localDirectoryName()).setText(target.getPath()));
        press(wizard, "Next >");
        press(PreferencesJobsTest.awaitWindow(JDialog.class, "Repository", wizard), "Create");
        press(wizard, "Finish");

        SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(target)
                && new File(target, "a.txt").isFile());
        outputListsOperations(frame);
    }

    // J11: Check Out... in the main window, quick, of a file's URL (No to also checking out up to
    // the project root): Finish ends in Subversion's error, and the window keeps its project and its
    // output on (J33), whose title shows once; the error's line shows at once in the emptied output
    @Test
    void failedQuickCheckOutKeepsTheOutputOn() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("trunk", fx.write("trunk/alpha.txt", "a\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        TreeView tree = frame.outputPanelController.tree.getView();
        OutputNode output = (OutputNode) tree.getModel().getRoot();
        SwingUtilities.invokeAndWait(frame.outputPanelController.getSelection()::run);
        int operations = output.getChildCount() + 1;
        Window wizard = start(frame, CommandMenu.CHECKOUT, CheckoutStrings.checkOutProjectTitle());
        SwingUtilities.invokeAndWait(((AbstractButton) find(wizard, CheckoutStrings.quickCheckoutOption()))::doClick);
        String file = fx.url.appendPath("trunk/alpha.txt", false).toString();
        SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.urlLabel()).setText(file));
        SwingUtilities.invokeAndWait(() -> field(wizard, CheckoutStrings.localDirectoryName()).setText(fx.root + "/quick"));
        press(wizard, "Next >");
        press(PreferencesJobsTest.awaitWindow(JDialog.class, "Repository", wizard), "Create");
        press(PreferencesJobsTest.awaitWindow(JDialog.class, CheckoutStrings.checkOutProjectTitle(), wizard), "No");
        press(wizard, "Finish");

        Window error = SvnFixture.awaitWindow("Processing Command");
        assertTrue(ConflictJobsTest.components(error, JLabel.class).stream()
                .anyMatch(l -> String.valueOf(l.getText()).contains("refers to a file, not a directory")));
        press(error, "OK");
        SvnFixture.await(() -> output.getChildCount() == operations
                && ((OutputNode) output.getLastChild()).getState() == OutputNode.FAILED);
        SvnFixture.await(JoinJobsTest.onEventThread(() -> tree.getRowForPath(new TreePath(((OutputNode) output.getLastChild()).getPath())) >= 0));
        assertEquals(List.of(fx.workingCopy), FileSet.toList(frame.getProject().getRoots()));
        outputListsOperations(frame);
        assertEquals(1, ConflictJobsTest.components(frame.getFrame(), JLabel.class).stream()
                .filter(l -> l.isShowing() && "Output".equals(l.getText())).count());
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
        // Once the commit has ended in the working copy too (every item listed, none changed or
        // locked), its output window is closed, as a user does on going back to the main window.
        SvnFixture.await(() -> svn("status", "-v", local.getPath()).lines().filter(l -> l.startsWith("   ")).count() == 5);
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).filter(SvnFixture::isOutput).forEach(Window::dispose));
        outputListsOperations(frame);
    }

    // J12: with no repository profile yet, Import Into Repository's repository page keeps Next
    // disabled and asks for a profile
    @Test
    void importWithoutProfileWaitsForOne() throws Exception {
        SvnFixture fx = SvnFixture.create();
        Application app = SvnFixture.application();
        List<Object> profiles = app.getServerContext().getClientFactory().getProfiles();
        List<Object> stored = new ArrayList<>(profiles);
        SwingUtilities.invokeAndWait(profiles::clear);
        try {
            Window wizard = start(app.getMainFrame(), CommandMenu.IMPORT, ImportStrings.getTitleText());
            type(wizard, ImportStrings.getDirectoryLabel(), fx.root.getPath());
            press(wizard, Labels.next());
            awaitShowing(wizard, JLabel.class, l -> "Please select a Repository Profile.".equals(l.getText()));
            assertFalse(SvnFixture.button(wizard, Labels.next()).isEnabled());
            press(wizard, "Cancel");
        } finally {
            SwingUtilities.invokeAndWait(() -> profiles.addAll(stored));
        }
    }

    // J13: Project > Set Up Local Repository through the wizard's pages (fitting a 1024x768 screen):
    // svnadmin create, svnserve config and the svn:// profile; Finish with the import chosen opens
    // the import wizard on it, which reaches the repository through the svnserve that "start
    // automatically" starts
    @Test
    void setUpLocalRepositoryThenImport() throws Exception {
        SvnFixture fx = SvnFixture.create();
        Application app = SvnFixture.application();
        ApplicationContext2 profiles = app.getServerContext().getClientFactory();
        File repository = new File(fx.root, "served");

        Window wizard = start(app.getMainFrame(), CommandMenu.SETUP_REPOSITORY, SetupTexts.getSetUpTitle());
        assertTrue(wizard.getWidth() <= 1024 && wizard.getHeight() <= 768, wizard.getSize().toString());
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
     * J33: after two Set Property runs on the project's root, the window's output tree is enabled
     * and shows both, and a click selects one; Clear from its context menu empties it, and the
     * next run shows again.
     */
    static void outputListsOperations(MainFrame frame) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.getCommandMenu().find(CommandMenu.OUTPUT).actionPerformed(null));
        TreeView tree = frame.outputPanelController.tree.getView();
        OutputNode output = (OutputNode) tree.getModel().getRoot();
        int before = output.getChildCount();
        setPropertyOnRoot(frame, output, "1", before + 1);
        setPropertyOnRoot(frame, output, "2", before + 2);
        assertTrue(JoinJobsTest.onEventThread(tree::isEnabled).getAsBoolean());
        for (int i = before; i < before + 2; i++) {
            TreePath path = new TreePath(((OutputNode) output.getChildAt(i)).getPath());
            SwingUtilities.invokeAndWait(() -> {
                Rectangle row = tree.getPathBounds(path);
                assertTrue(row != null && tree.getRowForPath(path) >= 0, path.toString());
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        MouseEvent.BUTTON1_DOWN_MASK, row.x + 2, row.y + 2, 1, false, MouseEvent.BUTTON1));
                assertEquals(path, tree.getSelectionPath());
            });
        }
        SwingUtilities.invokeAndWait(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        SwingUtilities.invokeAndWait(ConflictJobsTest.components(menu, JMenuItem.class).get(0)::doClick);
        assertEquals(0, output.getChildCount());
        setPropertyOnRoot(frame, output, "3", 1);
        TreePath next = new TreePath(((OutputNode) output.getChildAt(0)).getPath());
        assertTrue(JoinJobsTest.onEventThread(() -> tree.getRowForPath(next) >= 0).getAsBoolean());
    }

    private static void setPropertyOnRoot(MainFrame frame, OutputNode output, String value, int operations) throws Exception {
        PropertyJobsTest.setPropertyOf(frame, null, "review:round", value, PropertyTexts.getSetValueToLabel());
        SvnFixture.await(() -> output.getChildCount() == operations
                && ((OutputNode) output.getChildAt(operations - 1)).getState() == OutputNode.SUCCEEDED);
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
        SwingUtilities.invokeAndWait(() -> { });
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
}
