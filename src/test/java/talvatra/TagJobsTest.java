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

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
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
                if (repository.checkPath(path, -1) == SVNNodeKind.NONE) {
                    return null;
                }
                Collection entries = repository.log(new String[] {path}, null, 0, -1, true, true);
                SVNLogEntry first = (SVNLogEntry) new ArrayList(entries).get(0);
                return first.getChangedPaths().get("/" + path);
            } finally {
                repository.closeSession();
            }
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    // J36, J37: layout detected from trunk/branches/tags; Add Tag copies a repository revision.
    /**
     * Add Tag on the trunk directory of the project window: the layout is detected from the usual
     * names (CreateCopyAction), then the operation the dialog's OK builds copies the repository
     * revision to tags/1.0.
     */
    @Test
    void addTagDetectsTheLayoutAndCopiesTrunk() throws Exception {
        SvnFixture fx = layoutRepository();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        LogEntry3 trunk = model.getDirectory(ModelPath.of("proj/trunk"));
        TagBranchLayout layout = LayoutResolver.detectLayout(frame.getClientContext(), trunk, true, frame.getParentWindow());
        assertNotNull(layout);
        RepositoryUrl proj = RepositoryUrl.of(fx.url.appendPath("proj", false));
        assertEquals(proj, layout.getRoot());
        assertTrue(layout.getCompiledLayout().match(trunk.getUrl()).getKind().isCreatable());

        RepositoryUrl tag = proj.resolve(ModelPath.of("tags/1.0"));
        TaskRunner.run(frame, new RevisionTagOperation(tag, trunk.getEntryPath(), null, "Tag 1.0", true, false, false),
                Strings.get("Add Tag"));
        SvnFixture.await(() -> creation(fx, "proj/tags/1.0") != null);
        assertEquals("/proj/trunk", creation(fx, "proj/tags/1.0").getCopyPath());
    }

    // J37: Add Branch from the working copy, with its local change, and switch to the branch.
    @Test
    void addBranchCopiesTheWorkingCopyAndSwitches() throws Exception {
        SvnFixture fx = layoutRepository();
        fx.write("proj/trunk/a.txt", "local\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        LogEntry3 trunk = model.getDirectory(ModelPath.of("proj/trunk"));
        RepositoryUrl branch = RepositoryUrl.of(fx.url.appendPath("proj/branches/b1", false));
        TaskRunner.run(frame, new WorkingCopyTagOperation(branch, trunk.getEntryPath(), "Branch b1", false, true, true, true, false, null),
                Strings.get("Add Branch"));
        SvnFixture.await(() -> {
            try {
                return "proj/branches/b1".equals(fx.status(new File(fx.workingCopy, "proj/trunk")).getRepositoryRelativePath());
            } catch (SVNException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("/proj/trunk", creation(fx, "proj/branches/b1").getCopyPath());
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        repository.getFile("proj/branches/b1/a.txt", -1, null, text);
        repository.closeSession();
        assertEquals("local\n", text.toString());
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

        MergeJobsTest.selectRoot(frame);
        Task command = menuTask(frame, MenuLabels.getTagBranch(), "Configure Tag/Branch Layout...");
        SvnFixture.await(JoinJobsTest.onEventThread(command::isEnabled));
        click(command::run);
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
