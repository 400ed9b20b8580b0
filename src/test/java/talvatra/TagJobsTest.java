package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.PreferencesJobsTest.awaitWindow;
import static talvatra.PreferencesJobsTest.click;
import static talvatra.PreferencesJobsTest.find;
import static talvatra.PreferencesJobsTest.menuTask;
import static talvatra.PreferencesJobsTest.onEdt;
import static talvatra.PreferencesJobsTest.press;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * J36-J37: tag/branch layouts, the branch/tag browser, and adding tags and branches.
 */
class TagJobsTest {
    /**
     * A repository with proj/trunk/a.txt, proj/branches and proj/tags, opened as a project.
     */
    static SvnFixture layoutRepository() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("proj/trunk/a.txt", "a\n");
        File branches = new File(fx.workingCopy, "proj/branches");
        File tags = new File(fx.workingCopy, "proj/tags");
        branches.mkdirs();
        tags.mkdirs();
        fx.addAndCommit("layout", a, branches, tags);
        return fx;
    }

    /**
     * The change that created the path in the repository (with its copy source); null while the
     * path does not exist.
     */
    static SVNLogEntryPath creation(SvnFixture fx, String path) {
        try {
            SVNRepository repository = SVNRepositoryFactory.create(fx.url);
            try {
                // One revision for both looks: a commit between them may remove the path.
                long head = repository.getLatestRevision();
                if (repository.checkPath(path, head) == SVNNodeKind.NONE) {
                    return null;
                }
                Collection entries = repository.log(new String[] {path}, null, 0, head, true, true);
                SVNLogEntry first = (SVNLogEntry) new ArrayList(entries).get(0);
                return first.getChangedPaths().get("/" + path);
            } finally {
                repository.closeSession();
            }
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    // J36, J37: Tag+Branch > Add Tag on the project's trunk: the dialog shows tags/1.0 of the layout
    // detected from the usual names; OK with Repository Revision copies trunk's repository revision,
    // not the working copy's local change.
    @Test
    void addTagDetectsTheLayoutAndCopiesTrunk() throws Exception {
        SvnFixture fx = layoutRepository();
        fx.write("proj/trunk/a.txt", "local\n");
        MainFrame frame = SvnFixture.openProject(new File(fx.workingCopy, "proj/trunk"));
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.ADD_TAG);
        JDialog dialog = awaitWindow(JDialog.class, TagStrings.addTagTitle());
        onEdt(() -> {
            nameField(dialog).setText("1.0");
            find(dialog, AbstractButton.class, b -> TagStrings.repositoryRevisionLabel().equals(b.getText())).doClick();
            return null;
        });
        String location = fx.url.appendPath("proj/tags/1.0", false).toString();
        SvnFixture.await(() -> SvnFixture.field(dialog, location) != null);
        press(dialog, "OK");
        SvnFixture.await(() -> creation(fx, "proj/tags/1.0") != null);
        assertEquals("/proj/trunk", creation(fx, "proj/tags/1.0").getCopyPath());
        assertEquals("a\n", text(fx, "proj/tags/1.0/a.txt"));
    }

    // J37: Tag+Branch > Add Branch with Switch to branch: the working copy, with its local change, is
    // copied to branches/b1 and switched to it.
    @Test
    void addBranchCopiesTheWorkingCopyAndSwitches() throws Exception {
        SvnFixture fx = layoutRepository();
        fx.write("proj/trunk/a.txt", "local\n");
        MainFrame frame = SvnFixture.openProject(new File(fx.workingCopy, "proj/trunk"));
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.ADD_BRANCH);
        JDialog dialog = awaitWindow(JDialog.class, TagStrings.addBranchTitle());
        onEdt(() -> {
            nameField(dialog).setText("b1");
            find(dialog, AbstractButton.class, b -> TagStrings.switchToBranchLabel().equals(b.getText())).doClick();
            return null;
        });
        press(dialog, "OK");
        SvnFixture.await(() -> {
            try {
                return "proj/branches/b1".equals(fx.status(new File(fx.workingCopy, "proj/trunk")).getRepositoryRelativePath());
            } catch (SVNException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("/proj/trunk", creation(fx, "proj/branches/b1").getCopyPath());
        assertEquals("local\n", text(fx, "proj/branches/b1/a.txt"));
    }

    /**
     * The Name field of the add tag/branch dialog.
     */
    static JTextComponent nameField(JDialog dialog) {
        return (JTextComponent) find(dialog, JLabel.class, l -> TagStrings.nameLabel().equals(l.getText())).getLabelFor();
    }

    /**
     * The text of the file in the repository's latest revision.
     */
    static String text(SvnFixture fx, String path) throws SVNException {
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
            repository.getFile(path, -1, null, text);
            return text.toString();
        } finally {
            repository.closeSession();
        }
    }

    // J36: Tag+Branch > Tag Browser... on the project's trunk: the browser lists the layout's branches
    // and tags, its filter narrows the list, and Remove removes the tag picked in the list (after a
    // click into the branch tree, the list's pick counts again once the list has the focus).
    @Test
    void tagBrowserListsFiltersAndRemovesThePickedTag() throws Exception {
        SvnFixture fx = layoutRepository();
        copy(fx, "proj/trunk", "proj/branches/b1");
        copy(fx, "proj/trunk", "proj/branches/b2");
        copy(fx, "proj/trunk", "proj/tags/1.0");
        copy(fx, "proj/trunk", "proj/tags/2.0");
        MainFrame frame = SvnFixture.openProject(new File(fx.workingCopy, "proj/trunk"));
        Task command = menuTask(frame, MenuLabels.getTagBranch(), BranchTagStrings.getLocalizedTagBrowserTitle() + "...");
        click(command::run);
        JDialog dialog = awaitWindow(JDialog.class, BranchTagStrings.getTagBrowserTitle());
        try {
            JTree tree = onEdt(() -> find(dialog, JTree.class, t -> true));
            JTable list = onEdt(() -> find(dialog, JTable.class, t -> true));
            SvnFixture.await(() -> tree.getRowCount() > 0);
            // The tree's root is the browsed trunk, by its own name.
            assertEquals("trunk", onEdt(() -> ((BranchTreeNode) tree.getPathForRow(0).getLastPathComponent()).getBranch().getName()));
            focus(tree);
            onEdt(() -> {
                tree.setSelectionRow(0);
                return null;
            });
            assertEquals(Set.of("b1", "b2", "1.0", "2.0"), names(list));

            JTextField filter = onEdt(() -> find(dialog, JTextField.class, f -> f.getParent() instanceof NaturalSizeTextField));
            onEdt(() -> {
                filter.setText("b*");
                return null;
            });
            assertEquals(Set.of("b1", "b2"), names(list));
            onEdt(() -> {
                filter.setText("");
                return null;
            });

            focus(list);
            onEdt(() -> {
                for (int row = 0; row < list.getRowCount(); row++) {
                    if ("1.0".equals(((TreeItemBase) list.getValueAt(row, 0)).getName())) {
                        list.setRowSelectionInterval(row, row);
                    }
                }
                return null;
            });
            press(dialog, RepositoryBrowserStrings.getRemoveLabel());
            JDialog confirm = awaitWindow(JDialog.class, RepositoryBrowserStrings.getRemoveTitle(), dialog);
            assertEquals("Removed 1.0", onEdt(() -> find(confirm, JEditorPane.class, p -> true).getText()));
            press(confirm, "OK");
            SvnFixture.await(() -> creation(fx, "proj/tags/1.0") == null);
            assertNotNull(creation(fx, "proj/tags/2.0"));
        } finally {
            onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        window.dispose();
                    }
                }
                return null;
            });
        }
    }

    /**
     * The names of the items the browser's list shows.
     */
    static Set<String> names(JTable list) throws Exception {
        return onEdt(() -> {
            Set<String> names = new TreeSet<>();
            for (int row = 0; row < list.getRowCount(); row++) {
                names.add(((TreeItemBase) list.getValueAt(row, 0)).getName());
            }
            return names;
        });
    }

    /**
     * Gives the component the focus, as a click into it does.
     */
    static void focus(JComponent component) throws Exception {
        SvnFixture.await(() -> {
            try {
                return onEdt(() -> {
                    if (!component.isFocusOwner()) {
                        SwingUtilities.getWindowAncestor(component).toFront();
                        component.requestFocus();
                    }
                    return component.isFocusOwner();
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // J36: Tag+Branch > Configure Tag/Branch Layout... on the selected trunk: the dialog shows the
    // detected layout; its edited patterns, made the default, are stored and used to tell tags and
    // branches from then on.
    @Test
    void configuredLayoutIsStoredAndUsed() throws Exception {
        SvnFixture fx = layoutRepository();
        MainFrame frame = SvnFixture.openProject(new File(fx.workingCopy, "proj/trunk"));
        RepositoryUrl proj = RepositoryUrl.of(fx.url.appendPath("proj", false));
        RepositoryUrl trunk = proj.resolve(ModelPath.of("trunk"));

        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.CONFIGURE_LAYOUT);
        Window dialog = SvnFixture.awaitWindow(LayoutTexts.getConfigureLayoutTitle());
        SwingUtilities.invokeAndWait(() -> {
            List<JTextComponent> fields = new ArrayList<>();
            collect(dialog, fields);
            assertEquals("trunk", fields.get(1).getText());
            fields.get(3).setText("releases/*");
            SvnFixture.button(dialog, LayoutTexts.getMakeDefaultLabel()).doClick();
            SvnFixture.button(dialog, "OK").doClick();
        });
        SvnFixture.await(() -> frame.getClientContext().getLayouts().stream()
                .anyMatch(stored -> proj.equals(((TagBranchLayout) stored).getRoot())));
        CompiledLayout layout = frame.getClientContext().findLayout(trunk, true).getCompiledLayout();
        assertEquals(LayoutKind.TAG, layout.match(proj.resolve(ModelPath.of("releases/2.0"))).getKind());
        assertNull(layout.match(proj.resolve(ModelPath.of("tags/2.0"))));
    }

    // J36: Configure Tag/Branch Layout... on a project without the usual names still shows the
    // dialog (no layout is detected), and its own names, made the default, tell tags from then on.
    @Test
    void layoutWithOwnNamesIsConfigured() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File m = fx.write("proj/main/m.txt", "m\n");
        File rel = new File(fx.workingCopy, "proj/rel");
        rel.mkdirs();
        fx.addAndCommit("layout", m, rel);
        MainFrame frame = SvnFixture.openProject(new File(fx.workingCopy, "proj/main"));
        RepositoryUrl proj = RepositoryUrl.of(fx.url.appendPath("proj", false));

        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.CONFIGURE_LAYOUT);
        Window dialog = SvnFixture.awaitWindow(LayoutTexts.getConfigureLayoutTitle());
        SwingUtilities.invokeAndWait(() -> {
            List<JTextComponent> fields = new ArrayList<>();
            collect(dialog, fields);
            fields.get(0).setText(proj.toString());
            fields.get(1).setText("main");
            fields.get(3).setText("rel/*");
            SvnFixture.button(dialog, LayoutTexts.getMakeDefaultLabel()).doClick();
            SvnFixture.button(dialog, "OK").doClick();
        });
        SvnFixture.await(() -> frame.getClientContext().findLayout(proj.resolve(ModelPath.of("main")), true) != null);
        CompiledLayout layout = frame.getClientContext().findLayout(proj.resolve(ModelPath.of("main")), true).getCompiledLayout();
        assertEquals(LayoutKind.TAG, layout.match(proj.resolve(ModelPath.of("rel/1.0"))).getKind());
    }

    /**
     * The editable text fields below the component, in layout order.
     */
    static void collect(Component component, List<JTextComponent> fields) {
        if (component instanceof JTextComponent && ((JTextComponent) component).isEditable()) {
            fields.add((JTextComponent) component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, fields);
            }
        }
    }

    /**
     * A server-side copy made with plain SVNKit, to prepare a state.
     */
    static void copy(SvnFixture fx, String from, String to) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnRemoteCopy copy = factory.createRemoteCopy();
            copy.addCopySource(SvnCopySource.create(SvnTarget.fromURL(fx.url.appendPath(from, false)), SVNRevision.HEAD));
            copy.setSingleTarget(SvnTarget.fromURL(fx.url.appendPath(to, false)));
            copy.setCommitMessage("copy");
            copy.run();
        } finally {
            factory.dispose();
        }
    }
}
