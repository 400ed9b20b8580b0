package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * J41 annotate, J42 revision graph, J46 picking a revision or a repository path.
 */
class HistoryJobsTest {

    /**
     * The view a window of the program shows (the view its closer detaches), or null.
     */
    static ActionContext viewOf(Window window) {
        for (WindowListener listener : window.getWindowListeners()) {
            if (listener instanceof ViewWindowCloser) {
                try {
                    Field field = ViewWindowCloser.class.getDeclaredField("context");
                    field.setAccessible(true);
                    return (ActionContext) field.get(listener);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /**
     * The shown views of the given type.
     */
    static <T> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            ActionContext view = window.isDisplayable() ? viewOf(window) : null;
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
        }
        return found;
    }

    // J41: Query > Annotate... on a file of the project window, the dialog's OK with All revisions (the
    // Foundation choices): the annotate window shows each line with the revision that last changed it;
    // the revision navigation is Pro and not offered.
    @Test
    void annotateAttributesEachLineToItsRevision() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\ntwo\n");
        long first = fx.addAndCommit("first", a);
        fx.write("a.txt", "one\nTWO\nthree\n");
        long second = fx.addAndCommit("second", a);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        int before = views(AnnotateView.class).size();

        SvnFixture.selectFiles(frame, null, "a.txt");
        SvnFixture.runCommand(frame, CommandMenu.ANNOTATE);
        JDialog dialog = awaitDialog(AnnotateResources.getName());
        SwingUtilities.invokeAndWait(() -> find(dialog, JRadioButton.class).stream()
                .filter(b -> RangeTexts.relativeDateOptionLabel().equals(b.getText())).findFirst().get().doClick());
        SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
        SvnFixture.await(() -> views(AnnotateView.class).size() > before);
        AnnotateView view = views(AnnotateView.class).get(views(AnnotateView.class).size() - 1);

        List<String> lines = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (Object line : view.revisions.linesFor(view.selectedRevision)) {
                LineEntry lineEntry = (LineEntry) line;
                lines.add(lineEntry.getRevision().getRevisionNumber() + ":" + lineEntry.getMessage());
            }
        });
        assertEquals(List.of(first + ":one", second + ":TWO", second + ":three"), lines);
        assertEquals(Long.valueOf(second), view.selectedRevision.getRevisionNumber());
        // Foundation: the revision navigation (previous/next revision, preceding line) is not there.
        Field menus = AnnotateView.class.getDeclaredField("menuController");
        menus.setAccessible(true);
        CommandActionBase navigation = (CommandActionBase) menus.get(view);
        assertNull(navigation.taskFor(RevisionActions.PREVIOUS));
        assertNull(navigation.taskFor(RevisionActions.NEXT));
        assertNull(navigation.taskFor(RevisionActions.PRECEDING_LINE));
        // The window's File, Edit and Go To menus act on the annotated text.
        JTextArea text = view.editor.getTextComponent();
        menuItem(view, "Edit", "Select All");
        menuItem(view, "Edit", "Copy");
        SvnFixture.await(() -> StatusJobsTest.onEventThread(() -> text.getSelectionEnd() == 13));
        assertEquals("one\nTWO\nthree", PreferencesJobsTest.onEdt(BrowserJobsTest::clipboard));
        menuItem(view, "Edit", Labels.withEllipsis("Find"));
        answer("e");
        SvnFixture.await(() -> StatusJobsTest.onEventThread(() -> text.getSelectionStart() == 2 && text.getSelectionEnd() == 3));
        menuItem(view, "Edit", "Find Next");
        SvnFixture.await(() -> StatusJobsTest.onEventThread(() -> text.getSelectionStart() == 11));
        menuItem(view, "Go To", Labels.withEllipsis("Go to Line"));
        answer("3");
        SvnFixture.await(() -> StatusJobsTest.onEventThread(() -> text.getCaretPosition() == 8));
        menuItem(view, "File", "Close");
        SvnFixture.await(() -> view.getFrame() == null);

        // Repository > Show in Repository Browser on the file opens the browser at HEAD (the
        // working copy is no external), where Annotate of the file works too.
        List<RepositoryBrowser> browsers = views(RepositoryBrowser.class);
        SvnFixture.runCommand(frame, CommandMenu.SHOW_IN_BROWSER);
        SvnFixture.await(() -> views(RepositoryBrowser.class).size() > browsers.size());
        RepositoryBrowser browser = views(RepositoryBrowser.class).stream().filter(b -> !browsers.contains(b)).findFirst().get();
        assertNull(BrowserJobsTest.session(browser).getRevision());
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        SvnFixture.await(() -> panel.getRoot() != null && panel.getRoot().isLoaded());
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(panel.getRoot(), true));
        SvnFixture.await(() -> panel.getTreeTable().getTable().getRowCount() > 0);
        // Annotate is for files: with only the directory selected it is not offered.
        assertFalse(browser.menus.taskFor(ActionMenuBuilder.annotate).isEnabled());
        BrowserJobsTest.selectFile(panel, "a.txt");
        BrowserJobsTest.command(browser, ActionMenuBuilder.annotate);
        BrowserJobsTest.pressOk(awaitDialog(AnnotateResources.getName()));
        SvnFixture.await(() -> views(AnnotateView.class).size() > before);
        AnnotateView remote = views(AnnotateView.class).get(views(AnnotateView.class).size() - 1);
        assertEquals(Long.valueOf(second), remote.selectedRevision.getRevisionNumber());
        SwingUtilities.invokeAndWait(() -> remote.getFrame().close());
    }

    // J42: the revision graph is Pro; the Foundation edition refuses it on every path
    /**
     * With no licence the program is the Foundation edition: the project window offers no revision
     * graph, its action is not made, and the shell's revision-graph command is refused.
     */
    @Test
    void revisionGraphIsRefusedInTheFoundationEdition() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("first", a);
        Application app = SvnFixture.application();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        assertFalse(app.getLicenseCheck().check());
        assertNull(frame.getCommandMenu().find(CommandMenu.REVISION_GRAPH));
        assertNull(RevisionGraphAction.create(frame.getOperationContext(), frame, frame.getTableController(),
                frame.getStorage(), frame, frame.getNotifier(), app.getCommandSettings()));
        int port = Integer.parseInt(Files.readAllLines(new File(SvnFixture.settingsBase(), "port").toPath()).get(0).trim());
        assertTrue(CommandServer.sendCommand(port, "ping"));
        assertFalse(CommandServer.sendCommand(port, "revision-graph", fx.workingCopy.getAbsolutePath()));
    }

    // J42: the revision graph of a file from the repository browser's Query menu
    /**
     * No edition check stands on the browser's Revision Graph: its options dialog's OK opens the
     * graph window with the revisions that changed the file.
     */
    @Test
    void browserRevisionGraphShowsTheRevisionsOfTheFile() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "a\n");
        long first = fx.addAndCommit("first", a);
        fx.write("trunk/a.txt", "a\nb\n");
        long second = fx.addAndCommit("second", a);
        fx.addAndCommit("other file", fx.write("trunk/c.txt", "c\n"));
        // Repository > Show in Repository Browser on a working copy of trunk opens the browser on
        // trunk, below the root of the layout the usual names give.
        MainFrame frame = SvnFixture.openProject(ConflictJobsTest.checkout(fx, "trunk", "trunk-wc"));
        List<RepositoryBrowser> browsers = views(RepositoryBrowser.class);
        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.SHOW_IN_BROWSER);
        SvnFixture.await(() -> views(RepositoryBrowser.class).size() > browsers.size());
        RepositoryBrowser browser = views(RepositoryBrowser.class).stream().filter(b -> !browsers.contains(b)).findFirst().get();
        assertEquals(RepositoryUrl.of(fx.url.appendPath("trunk", false)), BrowserJobsTest.session(browser).getUrl());
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        SvnFixture.await(() -> panel.getRoot() != null && panel.getRoot().isLoaded());
        BrowserJobsTest.select(panel, "trunk");
        BrowserJobsTest.selectFile(panel, "a.txt");

        BrowserJobsTest.command(browser, ActionMenuBuilder.revisionGraph);
        BrowserJobsTest.pressOk(awaitDialog(RevisionGraphStrings.getRevisionGraphLabel()));
        String title = RevisionGraphStrings.getGraphTitle() + " - " + RepositoryUrl.of(fx.url.appendPath("trunk/a.txt", false)).getDisplayName();
        Window graph = SvnFixture.awaitWindow(title);
        GraphCanvas canvas = find((Container) graph, GraphCanvas.class).get(0);
        Field model = GraphCanvas.class.getDeclaredField("model");
        model.setAccessible(true);
        List<Long> revisions = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (GraphNode node : ((GraphModel) model.get(canvas)).getNodes()) {
                    revisions.add(node.getRevision());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(List.of(first, second), revisions);
        SwingUtilities.invokeAndWait(() -> {
            graph.dispose();
            browser.getFrame().close();
        });
    }

    /**
     * Clicks the item of the view's menu bar as the user does; it may open a modal dialog, so it is
     * not waited for.
     */
    static void menuItem(ActionContext view, String menu, String item) throws Exception {
        JMenuItem found = PreferencesJobsTest.onEdt(() -> {
            JMenuBar bar = ((RootPaneContainer) view.getFrame().getWindow()).getRootPane().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                for (Component c : menu.equals(bar.getMenu(i).getText()) ? bar.getMenu(i).getMenuComponents() : new Component[0]) {
                    if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(found, menu + " > " + item);
        SwingUtilities.invokeLater(found::doClick);
    }

    /**
     * Types the answer into the open input dialog (Find, Go to Line) and presses its OK.
     */
    static void answer(String text) throws Exception {
        JDialog dialog = awaitDialog("", d -> !find(d, JOptionPane.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JTextField.class).get(0).setText(text);
            find(dialog, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
        });
        SvnFixture.await(() -> !dialog.isShowing());
    }

    /**
     * The shown dialog whose title starts with the text.
     */
    static JDialog awaitDialog(String titleStart) throws Exception {
        return awaitDialog(titleStart, dialog -> true);
    }

    static JDialog awaitDialog(String titleStart, Predicate<JDialog> test) throws Exception {
        JDialog[] found = new JDialog[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle() != null
                        && ((JDialog) window).getTitle().startsWith(titleStart) && test.test((JDialog) window)) {
                    found[0] = (JDialog) window;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    // J46: pick a revision with the revision chooser's Select button and the revision browse dialog,
    // whose Refresh reloads at a valid peg revision only
    /**
     * The repository browser's Show Revision: the chooser's Select button opens the log of the
     * location, the picked revision goes into the chooser, and OK shows the browser at it.
     */
    @Test
    void revisionPickedInTheBrowseDialogIsShownByTheBrowser() throws Exception {
        SvnFixture fx = SvnFixture.create();
        long first = fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        fx.addAndCommit("second", fx.write("trunk/b.txt", "b\n"));
        RepositoryBrowser browser = BrowserJobsTest.openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        BrowserSession session = BrowserJobsTest.session(browser);

        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(panel.getRoot(), true));
        Task showRevision = browser.menus.taskFor(ActionMenuBuilder.setRevision);
        SvnFixture.await(showRevision::isEnabled);
        SwingUtilities.invokeLater(showRevision::run);
        JDialog show = awaitDialog(RepositoryBrowserStrings.getShowRevisionName());
        SwingUtilities.invokeAndWait(() -> {
            for (JRadioButton radio : find(show, JRadioButton.class)) {
                if (!radio.isSelected()) {
                    radio.doClick();
                }
            }
        });
        // A revision that is no number is refused with the chooser's message.
        SwingUtilities.invokeAndWait(() -> find(show, JTextField.class).get(0).setText("abc"));
        SvnFixture.await(() -> !show.getRootPane().getDefaultButton().isEnabled()
                && find(show, JLabel.class).stream().anyMatch(l -> "Please enter a valid revision.".equals(l.getText())));
        SwingUtilities.invokeLater(() -> {
            for (JButton button : find(show, JButton.class)) {
                if (Labels.format("Select").equals(button.getToolTipText())) {
                    button.doClick();
                }
            }
        });
        JDialog browse = awaitDialog(RevisionDialogTexts.titleFor(""));
        GridTable table = (GridTable) find(browse, JTable.class).get(0);
        SvnFixture.await(() -> table.getRowCount() >= 2);
        // Refresh follows the peg revision's validity and lists the revisions up to a valid peg.
        AbstractButton refresh = SvnFixture.button(browse, "Refresh");
        JTextField peg = find(browse, JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> peg.setText("xyz"));
        assertFalse(refresh.isEnabled());
        SwingUtilities.invokeAndWait(() -> peg.setText(String.valueOf(first)));
        SwingUtilities.invokeAndWait(refresh::doClick);
        SvnFixture.await(JoinJobsTest.onEventThread(() -> refresh.isEnabled()
                && ((LogRow) TableUtils.getRows(table).get(0)).getEntry().getRevision() == first));
        // The first column shows each row's revision number.
        List<String> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            List rows = TableUtils.getRows(table);
            BaseColumn revisions = (BaseColumn) table.getListModel().getColumn(table.convertColumnIndexToModel(0));
            for (int row = 0; row < rows.size(); row++) {
                shown.add(table.getColumnName(0) + " " + revisions.getCellText(rows.get(row)));
                if (((LogRow) rows.get(row)).getEntry().getRevision() == first) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
        assertTrue(shown.contains(LogLabels.getRevisionLabel() + " " + first), shown.toString());
        SwingUtilities.invokeLater(() -> browse.getRootPane().getDefaultButton().doClick());
        SvnFixture.await(() -> !browse.isShowing());
        List<String> numbers = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (JTextField field : find(show, JTextField.class)) {
                numbers.add(field.getText());
            }
        });
        assertEquals(List.of(String.valueOf(first)), numbers);
        SwingUtilities.invokeLater(() -> show.getRootPane().getDefaultButton().doClick());
        SvnFixture.await(() -> Long.valueOf(first).equals(session.getRevision()));
    }

    // J46: pick a repository path with the path chooser a Browse button opens
    /**
     * The merge page's Browse opens the path chooser on the field's directory; the chooser names
     * the chosen directory ("HEAD of" its URL) and Select writes its path into the field.
     */
    @Test
    void pathChooserNamesAndReturnsTheChosenDirectory() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"), fx.write("branch/b.txt", "b\n"));
        File branch = fx.checkOutServed("branch");
        String root = fx.status(branch).getRepositoryRootUrl().toString();
        JDialog page = MergeJobsTest.openMergePage(SvnFixture.openProject(branch));
        SwingUtilities.invokeLater(() -> find(page, JButton.class).stream()
                .filter(b -> b.isShowing() && "Browse".equals(b.getToolTipText())).findFirst().get().doClick());
        JDialog chooser = awaitDialog(RepositoryBrowserStrings.getBrowserTitle(),
                d -> SvnFixture.button(d, RepositoryBrowserStrings.getSelectText()) != null);
        SvnFixture.await(() -> shows(chooser, "HEAD of " + root + "/branch"));
        JTree tree = find(chooser, JTree.class).get(0);
        // The chooser selects the field's directory again once it has loaded it: trunk is chosen
        // until it has held for half a second.
        int[] held = new int[1];
        SvnFixture.await(() -> {
            BrowserJobsTest.onEventThread(() -> {
                for (int row = 0; row < tree.getRowCount(); row++) {
                    if ("trunk".equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                        held[0] = tree.isRowSelected(row) ? held[0] + 1 : 0;
                        tree.setSelectionRow(row);
                    }
                }
            });
            return held[0] >= 10 && shows(chooser, "HEAD of " + root + "/trunk");
        });
        SwingUtilities.invokeLater(SvnFixture.button(chooser, RepositoryBrowserStrings.getSelectText())::doClick);
        SvnFixture.await(() -> !chooser.isShowing() && SvnFixture.field(page, "trunk") != null);
        SwingUtilities.invokeLater(SvnFixture.button(page, "Cancel")::doClick);
        SvnFixture.await(() -> !page.isShowing());
    }

    static boolean shows(Container container, String text) {
        return find(container, JLabel.class).stream().anyMatch(label -> label.isShowing() && text.equals(label.getText()));
    }
}
