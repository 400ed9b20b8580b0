package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNRevisionProperty;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteDelete;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * J34-J35: the repository browser and what it does in the repository.
 */
class BrowserJobsTest {
    /**
     * Opens a browser window as the user does: the main window's Window > New Repository Browser,
     * the repository URL typed in its Browse Repository dialog, Browse; waits until the browser
     * shows the repository's top directory.
     */
    static RepositoryBrowser openBrowser(SvnFixture fx) throws Exception {
        return openBrowser(fx.url.toString());
    }

    static RepositoryBrowser openBrowser(String url) throws Exception {
        List<RepositoryBrowser> before = HistoryJobsTest.views(RepositoryBrowser.class);
        Task newBrowser = PreferencesJobsTest.menuTask(SvnFixture.application().getMainFrame(), "Window", BrowserStrings.getNewBrowserLabel());
        SwingUtilities.invokeLater(newBrowser::run);
        Window open = SvnFixture.awaitWindow(BrowserStrings.getBrowseLabel());
        SwingUtilities.invokeAndWait(() -> SvnFixture.button(open, FormLabel.withColon("Repository URL")).doClick());
        type(open, JTextField.class, url);
        SwingUtilities.invokeLater(SvnFixture.button(open, BrowserStrings.getBrowseCaption())::doClick);
        SvnFixture.await(() -> !open.isShowing());
        List<RepositoryBrowser> now = HistoryJobsTest.views(RepositoryBrowser.class);
        now.removeAll(before);
        RepositoryBrowserPanel panel = now.get(0).menus.getBrowserSelection().getBrowser();
        SvnFixture.await(() -> panel.getRoot() != null && panel.getRoot().isLoaded());
        return now.get(0);
    }

    static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof BrowserNode ? ((BrowserNode) item).getPath().getName() : item.toString());
        }
        return names;
    }

    static BrowserNode child(BrowserNode node, String name) {
        for (Object child : node.getChildren()) {
            if (((BrowserNode) child).getPath().getName().equals(name)) {
                return (BrowserNode) child;
            }
        }
        return null;
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    // J34: repository browser open, expand, refresh, copy name/URL
    @Test
    void browserOpensExpandsRefreshesAndCopies() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "a\n");
        File b = fx.write("trunk/sub/b.txt", "b\n");
        fx.addAndCommit("first", a, b);
        String author = latest(fx, SVNRevisionProperty.AUTHOR);
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        assertEquals(List.of("trunk"), names(panel.getRoot().getChildren()));
        // The browse root, here the repository root, is selected at start.
        assertSame(panel.getRoot(), panel.getTreeTable().getSelectedNode());

        // Expanding trunk loads its entries in the background.
        BrowserNode trunk = child(panel.getRoot(), "trunk");
        assertFalse(trunk.isLoaded());
        SwingUtilities.invokeAndWait(() -> {
            TreeTable table = panel.getTreeTable();
            table.select(trunk, true);
            table.getTree().expandPath(table.getTree().getSelectionPath());
        });
        SvnFixture.await(() -> child(panel.getRoot(), "trunk").isLoaded());
        BrowserNode loaded = child(panel.getRoot(), "trunk");
        assertEquals(List.of("sub"), names(loaded.getChildren()));
        assertEquals(List.of("a.txt"), names(loaded.getFiles()));

        // Copy Name and Copy URL of the selected directory.
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(loaded, true));
        SwingUtilities.invokeAndWait(() -> browser.menus.taskFor(ActionMenuBuilder.copyName).run());
        assertEquals("trunk", clipboard());
        SwingUtilities.invokeAndWait(() -> browser.menus.taskFor(ActionMenuBuilder.copyUrl).run());
        assertEquals(fx.url.appendPath("trunk", false).toString(), clipboard());

        // Selecting a directory that was never expanded reads it and lists its files, each column
        // with its own value.
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(child(loaded, "sub"), true));
        SvnFixture.await(() -> panel.getTreeTable().getTable().getRowCount() == 1);
        assertEquals("b.txt", cell(panel, "Name"));
        assertEquals(author, cell(panel, "Status"));

        // Refresh shows what was committed meanwhile.
        File c = fx.write("trunk/c.txt", "c\n");
        fx.addAndCommit("second", c, fx.write("trunk/d/d.txt", "d\n"), fx.write("trunk/e/e.txt", "e\n"));
        SwingUtilities.invokeAndWait(() -> browser.menus.taskFor(ActionMenuBuilder.refresh).run());
        SvnFixture.await(() -> child(panel.getRoot(), "trunk") != null && child(panel.getRoot(), "trunk").isLoaded()
                && names(child(panel.getRoot(), "trunk").getFiles()).contains("c.txt"));

        // Directories another commit removed meanwhile, d read and selected, e never read: a click
        // on e in the shown tree reads it in vain, once, with a message, and Refresh then shows
        // trunk without both, selected in place of e.
        select(panel, "trunk/d");
        SvnOperationFactory factory = new SvnOperationFactory();
        SvnRemoteDelete delete = factory.createRemoteDelete();
        delete.addTarget(SvnTarget.fromURL(fx.url.appendPath("trunk/d", false)));
        delete.addTarget(SvnTarget.fromURL(fx.url.appendPath("trunk/e", false)));
        delete.setCommitMessage("removed meanwhile");
        delete.run();
        factory.dispose();
        BrowserNode e = child(child(panel.getRoot(), "trunk"), "e");
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(e, true));
        SvnFixture.await(e::isLoaded);
        Window gone = SvnFixture.awaitWindow("Processing Command");
        assertTrue(HistoryJobsTest.find(gone, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains("does not exist")));
        SwingUtilities.invokeAndWait(gone::dispose);
        command(browser, ActionMenuBuilder.refresh);
        SvnFixture.await(() -> shown(panel).contains("sub") && !shown(panel).contains("d") && !shown(panel).contains("e"));
        // The selected e is gone: trunk is selected, and Refresh stays offered.
        assertSame(child(panel.getRoot(), "trunk"), panel.getTreeTable().getSelectedNode());
        assertTrue(browser.menus.taskFor(ActionMenuBuilder.refresh).isEnabled());
    }

    // J34, J36: the browser opened at a branch below a project folder selects the branch and lists
    // its files; Configure Layout on the project folder and on its tags offers the project folder
    // as the root; working copies opened (open-frame) under that layout, made the default, leave
    // it stored once.
    @Test
    void browserOpensBelowAProjectAndOffersItsLayout() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("layout", fx.write("projA/trunk/t.txt", "t\n"), fx.write("projA/branches/fixA/f.txt", "f\n"),
                fx.write("projA/tags/A-1.0/a.txt", "a\n"));
        RepositoryUrl project = RepositoryUrl.of(fx.url.appendPath("projA", false));
        RepositoryBrowser browser = openBrowser(project + "/branches/fixA");
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        SvnFixture.await(() -> panel.getTreeTable().getTable().getRowCount() == 1);
        assertEquals(ModelPath.of("projA/branches/fixA"), ((BrowserNode) panel.getTreeTable().getSelectedNode()).getPath());
        assertEquals("f.txt", cell(panel, "Name"));

        for (String folder : List.of("projA", "projA/tags")) {
            select(panel, folder);
            command(browser, ActionMenuBuilder.tagLayoutConfigure);
            Window dialog = SvnFixture.awaitWindow(LayoutTexts.getConfigureLayoutTitle());
            List<JTextComponent> fields = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> {
                TagJobsTest.collect(dialog, fields);
                SvnFixture.button(dialog, LayoutTexts.getMakeDefaultLabel()).doClick();
            });
            String root = fields.get(0).getText();
            pressOk(dialog);
            SvnFixture.await(() -> !dialog.isShowing());
            assertEquals(project.toString(), root, folder);
        }
        SwingUtilities.invokeAndWait(() -> browser.getFrame().close());

        MainFrame frame = SvnFixture.application().getMainFrame();
        for (String path : List.of("projA/trunk", "projA/branches/fixA")) {
            File wc = ConflictJobsTest.checkout(fx, path, path.replace('/', '-'));
            SvnFixture.shell("open-frame", wc);
            SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(wc)
                    && frame.changeSetHolder.findTree(EntryPath.local(wc)) != null
                    && frame.changeSetHolder.findTree(EntryPath.local(wc)).isRefreshed());
        }
        assertEquals(1, frame.getClientContext().getLayouts().stream()
                .filter(layout -> project.equals(((TagBranchLayout) layout).getRoot())).count());
    }

    /**
     * The directories the browser's tree shows, by name.
     */
    static List<String> shown(RepositoryBrowserPanel panel) {
        List<String> shown = new ArrayList<>();
        onEventThread(() -> {
            JTree tree = panel.getTreeTable().getTree();
            for (int row = 0; row < tree.getRowCount(); row++) {
                shown.add(String.valueOf(((TreePathNode) tree.getPathForRow(row).getLastPathComponent()).getValue()));
            }
        });
        return shown;
    }

    /**
     * The text the Files table shows in the shown column of that name for its first row.
     */
    static String cell(RepositoryBrowserPanel panel, String column) {
        GridTable table = (GridTable) panel.getTreeTable().getTable();
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (column.equals(table.getColumnName(i))) {
                Row2 shown = table.getListModel().getColumn(table.convertColumnIndexToModel(i));
                return ((BaseColumn) shown).getCellText(table.getListModel().getItem(table.convertRowIndexToModel(0)));
            }
        }
        return null;
    }

    static BrowserSession session(RepositoryBrowser browser) throws Exception {
        Field field = RepositoryBrowser.class.getDeclaredField("actionManager");
        field.setAccessible(true);
        return (BrowserSession) field.get(browser);
    }

    static SVNNodeKind kind(SvnFixture fx, String path) {
        try {
            SVNRepository repository = SVNRepositoryFactory.create(fx.url);
            try {
                return repository.checkPath(path, -1);
            } finally {
                repository.closeSession();
            }
        } catch (org.tmatesoft.svn.core.SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Selects the directory at the path in the browser's tree as a user clicks it, each ancestor
     * first (selecting a directory reads it), until it is read and stays selected: a reload after a
     * command may still move the selection meanwhile.
     */
    static BrowserNode select(RepositoryBrowserPanel panel, String path) throws Exception {
        do {
            SvnFixture.await(() -> selects(panel, ModelPath.of(path)));
        } while (!selects(panel, ModelPath.of(path)));
        return (BrowserNode) panel.getTreeTable().getSelectedNode();
    }

    private static boolean selects(RepositoryBrowserPanel panel, ModelPath path) {
        BrowserNode node = panel.getRoot();
        for (String name : path.getPath().split("/")) {
            BrowserNode child = node != null && node.isLoaded() ? TreeNodes.lookup(node, name) : null;
            if (child == null) {
                break;
            }
            node = child;
        }
        BrowserNode shown = node;
        if (shown != null && panel.getTreeTable().getSelectedNode() != shown) {
            onEventThread(() -> panel.getTreeTable().select(shown, true));
        }
        return shown != null && shown.getPath().equals(path) && shown.isLoaded() && panel.getTreeTable().getSelectedNode() == shown;
    }

    static void onEventThread(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Selects the file row of the selected directory, as a click in the Files table does.
     */
    static void selectFile(RepositoryBrowserPanel panel, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable table = panel.getTreeTable().getTable();
            List rows = TableUtils.getRows(table);
            for (int row = 0; row < rows.size(); row++) {
                if (rows.get(row).toString().equals(name)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    /**
     * Runs the browser's menu command as its menu item does; its dialogs are modal, so it is not
     * waited for.
     */
    static void command(RepositoryBrowser browser, ActionModel command) throws Exception {
        Task task = browser.menus.taskFor(command);
        SvnFixture.await(task::isEnabled);
        SwingUtilities.invokeLater(task::run);
    }

    /**
     * Types the text into the window's first editable input of that kind, as the user does.
     */
    static void type(Window window, Class<? extends JTextComponent> kind, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (JTextComponent field : HistoryJobsTest.find(window, kind)) {
                if (field.getClass() == kind && field.isEditable() && field.isShowing()) {
                    field.setText(text);
                    return;
                }
            }
            throw new IllegalStateException("no " + kind.getSimpleName() + " in " + window);
        });
    }

    static void pressOk(Window window) throws Exception {
        JButton ok = ((JDialog) window).getRootPane().getDefaultButton();
        SvnFixture.await(ok::isEnabled);
        SwingUtilities.invokeLater(ok::doClick);
    }

    /**
     * Presses the dialog's OK and waits until the browser has read the repository again, as it
     * does after the command's commit.
     */
    static void commit(RepositoryBrowserPanel panel, Window dialog) throws Exception {
        RepositoryRoot shown = panel.getRoot();
        pressOk(dialog);
        SvnFixture.await(() -> panel.getRoot() != shown);
    }

    static String latest(SvnFixture fx, String property) throws Exception {
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            return repository.getRevisionPropertyValue(repository.getLatestRevision(), property).getString();
        } finally {
            repository.closeSession();
        }
    }

    /**
     * The browser's Modify and Query commands, each through its dialog's OK: Create Directory
     * (a name that exists is refused), Copy, Move, Remove (the commit message is the text typed),
     * Save As and Show Properties of a file; Check Out of a directory through the checkout wizard.
     */
    // J35: remote create directory, copy/move, delete, save, properties, check out
    @Test
    void browserCommandsChangeAndReadTheRepository() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "a\n");
        fx.addAndCommit("first", a, fx.write("trunk/old/o.txt", "o\n"));
        SvnOperationFactory factory = new SvnOperationFactory();
        SvnSetProperty set = factory.createSetProperty();
        set.setSingleTarget(SvnTarget.fromFile(a));
        set.setPropertyName("custom");
        set.setPropertyValue(SVNPropertyValue.create("value"));
        set.run();
        factory.dispose();
        fx.addAndCommit("property", a);
        // Opened on trunk: the tree still shows the whole repository.
        RepositoryBrowser browser = openBrowser(fx.url.appendPath("trunk", false).toString());
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        // Copying and moving by drag and drop is Pro: the Foundation tree takes no drops.
        assertFalse(panel.getTreeTable().getTree().getTransferHandler() instanceof TreeDropTransfer);

        // Create Directory in trunk; the same name again is refused and commits nothing.
        select(panel, "trunk");
        command(browser, ActionMenuBuilder.createDirectory);
        Window create = SvnFixture.awaitWindow(RepositoryBrowserStrings.getCreateDirName());
        type(create, JTextField.class, "newdir");
        type(create, JEditorPane.class, "J35 create");
        commit(panel, create);
        assertEquals(SVNNodeKind.DIR, kind(fx, "trunk/newdir"));
        assertEquals("J35 create", latest(fx, SVNRevisionProperty.LOG));
        select(panel, "trunk");
        command(browser, ActionMenuBuilder.createDirectory);
        create = SvnFixture.awaitWindow(RepositoryBrowserStrings.getCreateDirName());
        type(create, JTextField.class, "newdir");
        type(create, JEditorPane.class, "J35 again");
        pressOk(create);
        Window refused = SvnFixture.awaitWindow("Processing Command");
        assertTrue(HistoryJobsTest.find(refused, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains("already exists")));
        SwingUtilities.invokeAndWait(refused::dispose);
        assertEquals("J35 create", latest(fx, SVNRevisionProperty.LOG));

        // Copy the file into the new directory, then Move the directory old.
        select(panel, "trunk");
        selectFile(panel, "a.txt");
        command(browser, ActionMenuBuilder.copy);
        Window copy = SvnFixture.awaitWindow(CopyMoveStrings.getCopyLabel());
        type(copy, JTextField.class, "/trunk/newdir/a.txt");
        type(copy, JEditorPane.class, "J35 copy");
        commit(panel, copy);
        assertEquals(SVNNodeKind.FILE, kind(fx, "trunk/newdir/a.txt"));
        select(panel, "trunk/old");
        command(browser, ActionMenuBuilder.move);
        Window move = SvnFixture.awaitWindow(CopyMoveStrings.getMoveLabel());
        type(move, JTextField.class, "/trunk/moved");
        commit(panel, move);
        assertEquals(SVNNodeKind.FILE, kind(fx, "trunk/moved/o.txt"));
        assertEquals(SVNNodeKind.NONE, kind(fx, "trunk/old"));

        // Remove: the commit message is exactly the text typed.
        select(panel, "trunk/moved");
        command(browser, ActionMenuBuilder.remove);
        Window remove = SvnFixture.awaitWindow("Remove from repository");
        type(remove, JEditorPane.class, "J35 remove the moved one");
        commit(panel, remove);
        assertEquals(SVNNodeKind.NONE, kind(fx, "trunk/moved"));
        assertEquals("J35 remove the moved one", latest(fx, SVNRevisionProperty.LOG));

        // Save As writes the file's content; Show Properties lists the file's properties.
        select(panel, "trunk");
        selectFile(panel, "a.txt");
        File saved = new File(fx.root, "saved.txt");
        command(browser, ActionMenuBuilder.checkoutFile);
        Window save = SvnFixture.awaitWindow("Save As");
        type(save, JTextField.class, saved.getAbsolutePath());
        pressOk(save);
        SvnFixture.await(() -> saved.isFile() && saved.length() > 0);
        assertEquals("a\n", Files.readString(saved.toPath()));
        command(browser, ActionMenuBuilder.showProperties);
        Window properties = SvnFixture.awaitWindow(fx.url.appendPath("trunk/a.txt", false).toString());
        JTable table = HistoryJobsTest.find(properties, JTable.class).get(0);
        SvnFixture.await(() -> table.getRowCount() > 0);
        assertTrue(TableUtils.getRows(table).stream().anyMatch(p -> ((PropertyData) p).getName().equals("custom")
                && ((PropertyData) p).getValue().equals("value")), TableUtils.getRows(table).toString());
        SwingUtilities.invokeAndWait(properties::dispose);

        // Check Out of a directory: the checkout wizard, its summary naming the path below the
        // repository root, Finish checks it out.
        File checkout = new File(fx.root, "checkout");
        select(panel, "trunk");
        command(browser, ActionMenuBuilder.checkout);
        Window wizard = SvnFixture.awaitWindow(CheckoutStrings.checkOutProjectTitle());
        SwingUtilities.invokeAndWait(() -> HistoryJobsTest.find(wizard, JTextField.class).stream()
                .filter(f -> f.isShowing() && f.isEnabled() && f.isEditable()).findFirst().get().setText(checkout.getPath()));
        for (String button : List.of(Labels.next(), Labels.next())) {
            SwingUtilities.invokeAndWait(() -> SvnFixture.button(wizard, button).doClick());
        }
        String summary = HistoryJobsTest.find(wizard, JEditorPane.class).stream().filter(Component::isShowing).findFirst().get()
                .getText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        assertTrue(summary.contains("path trunk at revision HEAD from repository " + fx.url + " to"), summary);
        SwingUtilities.invokeLater(() -> SvnFixture.button(wizard, Labels.finish()).doClick());
        Application app = SvnFixture.application();
        SvnFixture.await(() -> app.getProjectRegistry().getEntries().getAll().stream()
                .anyMatch(p -> FileSet.toList(((Project2) p).getRoots()).contains(checkout)));
        assertTrue(new File(checkout, "a.txt").isFile());
        assertEquals("trunk", fx.status(checkout).getRepositoryRelativePath());
    }

    // J35: Check Out of a directory with "Export only" writes its files into the new directory,
    // no working copy; the main window, which keeps its project, keeps its output on (J33)
    @Test
    void exportOnlyCheckOutKeepsTheOutputOn() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        OutputNode output = (OutputNode) frame.outputPanelController.tree.getView().getModel().getRoot();
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        File export = new File(fx.root, "export");
        int operations = output.getChildCount() + 1;
        select(panel, "trunk");
        command(browser, ActionMenuBuilder.checkout);
        Window wizard = SvnFixture.awaitWindow(CheckoutStrings.checkOutProjectTitle());
        SwingUtilities.invokeAndWait(() -> HistoryJobsTest.find(wizard, JTextField.class).stream()
                .filter(f -> f.isShowing() && f.isEnabled() && f.isEditable()).findFirst().get().setText(export.getPath()));
        SwingUtilities.invokeAndWait(() -> SvnFixture.button(wizard, Labels.next()).doClick());
        SwingUtilities.invokeAndWait(() -> SvnFixture.button(wizard, CheckoutStrings.exportOnlyOption()).doClick());
        SwingUtilities.invokeAndWait(() -> SvnFixture.button(wizard, Labels.next()).doClick());
        SwingUtilities.invokeLater(() -> SvnFixture.button(wizard, Labels.finish()).doClick());
        SvnFixture.await(() -> output.getChildCount() == operations
                && ((OutputNode) output.getLastChild()).getState() == OutputNode.SUCCEEDED);
        assertEquals("a\n", Files.readString(new File(export, "a.txt").toPath()));
        assertFalse(new File(export, ".svn").exists());
        SwingUtilities.invokeAndWait(() -> browser.getFrame().close());
        assertEquals(List.of(fx.workingCopy), FileSet.toList(frame.getProject().getRoots()));
        CheckoutJobsTest.outputListsOperations(frame);
    }

    /**
     * The text of the first text component in a shown window whose title contains the text;
     * null while there is none.
     */
    static String windowText(String titlePrefix) {
        for (Window window : Window.getWindows()) {
            String title = window instanceof Frame ? ((Frame) window).getTitle()
                    : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
            if (window.isShowing() && title != null && title.contains(titlePrefix)) {
                JTextComponent text = findText(window);
                return text != null ? text.getText() : null;
            }
        }
        return null;
    }

    static JTextComponent findText(Component component) {
        if (component instanceof JTextComponent && !((JTextComponent) component).getText().isEmpty()) {
            return (JTextComponent) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JTextComponent found = findText(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Query > Open shows the file in the built-in editor, read in the encoding chosen in Edit >
     * Set Encoding.
     */
    // J34: encoding of an opened file
    @Test
    void openFileUsesTheChosenEncoding() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File e = fx.write("e.txt", "caf\u00e9\n");
        fx.addAndCommit("first", e);
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(panel.getRoot(), true));
        // A directory is no file to open; its revision graph is still offered.
        assertFalse(browser.menus.taskFor(ActionMenuBuilder.openFile).isEnabled());
        assertTrue(browser.menus.taskFor(ActionMenuBuilder.revisionGraph).isEnabled());
        selectFile(panel, "e.txt");
        command(browser, ActionMenuBuilder.setEncoding);
        Window encoding = SvnFixture.awaitWindow(RepositoryBrowserStrings.getEncodingName());
        SwingUtilities.invokeAndWait(() -> HistoryJobsTest.find(encoding, JComboBox.class).get(0).setSelectedItem("ISO-8859-1"));
        pressOk(encoding);
        command(browser, ActionMenuBuilder.openFile);
        SvnFixture.await(() -> windowText("e.txt (") != null);
        assertEquals("caf\u00c3\u00a9", windowText("e.txt (").trim());
    }
}
