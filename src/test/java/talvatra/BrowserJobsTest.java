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

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * J34-J35: the repository browser and what it does in the repository.
 */
class BrowserJobsTest {
    /**
     * Opens a browser window of the running program on the repository URL and waits until it
     * shows the repository's top directory.
     */
    static RepositoryBrowser openBrowser(SvnFixture fx) throws Exception {
        Application app = SvnFixture.application();
        RepositoryBrowser[] browser = new RepositoryBrowser[1];
        SwingUtilities.invokeAndWait(() -> {
            browser[0] = RepositoryBrowser.create(app.getBrowserContext());
            browser[0].openTarget(RepositoryTarget.of(RepositoryUrl.of(fx.url), null), null, null);
        });
        RepositoryBrowserPanel panel = browser[0].menus.getBrowserSelection().getBrowser();
        SvnFixture.await(() -> panel.getRoot() != null && panel.getRoot().isLoaded());
        return browser[0];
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
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        assertEquals(List.of("trunk"), names(panel.getRoot().getChildren()));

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

        // Refresh shows what was committed meanwhile.
        File c = fx.write("trunk/c.txt", "c\n");
        fx.addAndCommit("second", c);
        SwingUtilities.invokeAndWait(() -> browser.menus.taskFor(ActionMenuBuilder.refresh).run());
        SvnFixture.await(() -> child(panel.getRoot(), "trunk") != null && child(panel.getRoot(), "trunk").isLoaded()
                && names(child(panel.getRoot(), "trunk").getFiles()).contains("c.txt"));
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
     * What the OK buttons of the browser's Create Directory, Copy, Move and Remove dialogs run,
     * through the browser's own session, queue and refresh; then Save As and Show Properties of a
     * file.
     */
    // J35: remote create directory, copy/move, delete, save, properties
    @Test
    void remoteCreateCopyMoveDeleteSaveAndProperties() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "a\n");
        fx.addAndCommit("first", a);
        SvnOperationFactory factory = new SvnOperationFactory();
        SvnSetProperty set = factory.createSetProperty();
        set.setSingleTarget(SvnTarget.fromFile(a));
        set.setPropertyName("custom");
        set.setPropertyValue(SVNPropertyValue.create("value"));
        set.run();
        factory.dispose();
        fx.addAndCommit("property", a);
        RepositoryBrowser browser = openBrowser(fx);
        BrowserSession session = session(browser);
        RepositoryUrl root = session.getRootUrl();
        ParentWindow parent = session.getParentWindow();
        ModelPath proj = ModelPath.of("proj");

        // Create Directory with the trunk/branches/tags structure (CreateDirectoryAction2).
        session.getQueue().submit(new CreateLayoutTask(root, proj, true, "structure", session.getRepository(), parent,
                session.createOperation(proj, new ArrayList())));
        SvnFixture.await(() -> child(session.getPanel().getRoot(), "proj") != null);
        assertEquals(SVNNodeKind.DIR, kind(fx, "proj/trunk"));
        assertEquals(SVNNodeKind.DIR, kind(fx, "proj/tags"));

        // Copy a file into proj/trunk, then move the copy to proj/branches (CopyMoveActions).
        ModelPath trunk = ModelPath.of("proj/trunk");
        session.getQueue().submit(new RemoteCopyTask(List.of(root.resolve(ModelPath.of("trunk/a.txt"))), null,
                root.resolve(trunk), false, "copy", session.getRepository(), parent, session.createOperation(trunk, new ArrayList())));
        SvnFixture.await(() -> kind(fx, "proj/trunk/a.txt") == SVNNodeKind.FILE);
        ModelPath branches = ModelPath.of("proj/branches");
        session.getQueue().submit(new RemoteCopyTask(List.of(root.resolve(ModelPath.of("proj/trunk/a.txt"))), null,
                root.resolve(branches), true, "move", session.getRepository(), parent, session.createOperation(branches, new ArrayList())));
        SvnFixture.await(() -> kind(fx, "proj/branches/a.txt") == SVNNodeKind.FILE);
        assertEquals(SVNNodeKind.NONE, kind(fx, "proj/trunk/a.txt"));

        // Remove (RemoveDirectoryAction).
        List<ModelPath> removed = List.of(ModelPath.of("proj/branches/a.txt"));
        session.getResultHandler().handle(new RemoteDeleteTask(List.of(root.resolve(removed.get(0))), "remove",
                session.getRepositoryRef(), parent, session.createOperation(removed.get(0), removed)));
        SvnFixture.await(() -> kind(fx, "proj/branches/a.txt") == SVNNodeKind.NONE);

        // Save As / Check Out File (ExportFileAction) writes the file's content.
        File saved = new File(fx.root, "saved.txt");
        session.getResultHandler().handle(new ExportRevisionTask(root.resolve(ModelPath.of("trunk/a.txt")), null, saved, true,
                session.getRepositoryRef(), parent, null));
        SvnFixture.await(() -> saved.isFile() && saved.length() > 0);
        assertEquals("a\n", Files.readString(saved.toPath()));

        // Show Properties reads the file's properties.
        Repository repository = session.getRepository().getRepository();
        List properties = PropertiesTask.fetchProperties(root.resolve(ModelPath.of("trunk/a.txt")),
                org.tmatesoft.svn.core.wc.SVNRevision.HEAD, repository);
        repository.close();
        assertTrue(properties.stream().anyMatch(p -> ((PropertyData) p).getName().equals("custom")
                && ((PropertyData) p).getValue().equals("value")), properties.toString());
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
     * Open (the file table's default action) shows the file in the built-in editor, read in the
     * encoding chosen with Set Encoding.
     */
    // J34: encoding of an opened file
    @Test
    void openFileUsesTheChosenEncoding() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File e = fx.write("e.txt", "caf\u00e9\n");
        fx.addAndCommit("first", e);
        RepositoryBrowser browser = openBrowser(fx);
        BrowserSession session = session(browser);
        RepositoryBrowserPanel panel = session.getPanel();
        session.setEncoding("ISO-8859-1");
        SwingUtilities.invokeAndWait(() -> {
            panel.getTreeTable().select(panel.getRoot(), true);
            panel.getTreeTable().getTable().setRowSelectionInterval(0, 0);
        });
        SwingUtilities.invokeAndWait(() -> browser.menus.getRevisionAction().run());
        SvnFixture.await(() -> windowText("e.txt (") != null);
        assertEquals("caf\u00c3\u00a9", windowText("e.txt (").trim());
    }
}
