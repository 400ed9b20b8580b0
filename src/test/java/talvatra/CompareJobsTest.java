package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

/**
 * J43 compare, J44 patch between two repository locations.
 */
class CompareJobsTest {

    /**
     * The shown views of the given type (the view a window's closer detaches).
     */
    static <T> List<T> views(Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        Field context = ViewWindowCloser.class.getDeclaredField("context");
        context.setAccessible(true);
        for (Window window : Window.getWindows()) {
            for (WindowListener listener : window.getWindowListeners()) {
                if (window.isDisplayable() && listener instanceof ViewWindowCloser && type.isInstance(context.get(listener))) {
                    found.add(type.cast(context.get(listener)));
                }
            }
        }
        return found;
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * A browser window of the running program on the fixture's repository, with its top directory
     * loaded.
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

    /**
     * Create Patch between URLs... of the project window on the selected working copy root; its
     * page, once shown.
     */
    static JDialog openPatchPage(MainFrame frame) throws Exception {
        MergeJobsTest.selectRoot(frame);
        SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(CommandMenu.CREATE_PATCH_URLS).actionPerformed(null));
        return (JDialog) MergeJobsTest.awaitWindow(JDialog.class, "Create patch file between different repository locations or commits");
    }

    /**
     * The page's message once it is the given one; OK is disabled then.
     */
    static void awaitRefusal(JDialog page, String message) throws Exception {
        SvnFixture.await(() -> MergeJobsTest.find(page, JLabel.class, label -> message.equals(label.getText())) != null);
        assertFalse(page.getRootPane().getDefaultButton().isEnabled());
    }

    // J44: Create Patch between URLs... of a working copy over svn:// (with its profile): the page
    // refuses a missing profile, the same location on both sides and an empty path, then writes the
    // patch between the locations picked with its Browse buttons.
    @Test
    void patchBetweenTwoRepositoryLocationsIsWritten() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "one\ntwo\n");
        long first = fx.addAndCommit("first", a);
        fx.write("trunk/a.txt", "one\nTWO\n");
        fx.addAndCommit("second", a);
        File trunk = fx.checkOutServed("trunk");
        MainFrame frame = SvnFixture.openProject(trunk);
        File patch = new File(fx.root, "out.patch");

        List profiles = SvnFixture.application().getConnectionSettings().getConfiguration().getProfiles();
        List kept = new ArrayList(profiles);
        profiles.clear();
        try {
            JDialog page = openPatchPage(frame);
            awaitRefusal(page, "Please select a Repository Profile.");
            SwingUtilities.invokeAndWait(page::dispose);
        } finally {
            profiles.addAll(kept);
        }

        JDialog page = openPatchPage(frame);
        // The page starts from the working copy's location on both sides, and an empty output file.
        List<JTextField> paths = new ArrayList<>();
        for (JTextField field : MergeJobsTest.all(page, JTextField.class, new ArrayList<>())) {
            if ("trunk".equals(field.getText())) {
                paths.add(field);
            }
        }
        JTextField to = paths.get(1);
        JTextField output = MergeJobsTest.find(page, JTextField.class, f -> f.isEnabled() && f.isShowing() && f.getText().isEmpty());
        SwingUtilities.invokeAndWait(() -> output.setText(patch.getPath()));
        awaitRefusal(page, "Please provide different source and target path and revision.");
        SwingUtilities.invokeAndWait(() -> to.setText(""));
        awaitRefusal(page, "Please enter or choose a repository path.");

        SvnFixture.browse(page, 1, "trunk");
        SwingUtilities.invokeAndWait(() -> MergeJobsTest.find(page, JRadioButton.class, b -> "Revision".equals(b.getText())).doClick());
        SwingUtilities.invokeAndWait(() -> MergeJobsTest.find(page, JTextField.class, f -> f.isEnabled() && f.isShowing()
                && f.getText().isEmpty()).setText(String.valueOf(first)));
        MergeJobsTest.ok(page);
        SvnFixture.await(() -> patch.isFile() && readOrEmpty(patch).contains("+TWO"));
        String text = Files.readString(patch.toPath(), StandardCharsets.UTF_8);
        assertTrue(text.contains("a.txt"), text);
        assertTrue(text.contains("-two\n"), text);
        assertTrue(text.contains("+TWO\n"), text);
    }

    static String readOrEmpty(File file) {
        try {
            return Files.readString(file.toPath(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    // J43: two repository directories, from the repository browser's Compare and its dialog's Compare
    /**
     * Two directories selected in the repository browser's tree and compared: the compare view
     * lists the files that differ between them (a changed file, one only on the left; the file
     * that is the same in both is not listed).
     */
    @Test
    void twoRepositoryDirectoriesCompareInTheCompareView() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/one/a.txt", "a\n"), fx.write("trunk/one/same.txt", "s\n"),
                fx.write("trunk/one/only.txt", "o\n"), fx.write("trunk/two/a.txt", "a2\n"), fx.write("trunk/two/same.txt", "s\n"));
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        // A click on one, a ctrl-click on the other.
        BrowserJobsTest.select(panel, "trunk/one");
        BrowserNode two = BrowserJobsTest.child(BrowserJobsTest.child(panel.getRoot(), "trunk"), "two");
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = panel.getTreeTable().getTree();
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (((TreePathNode) tree.getPathForRow(row).getLastPathComponent()).getValue() == two) {
                    tree.addSelectionPath(tree.getPathForRow(row));
                }
            }
        });
        int before = views(CompareView.class).size();
        BrowserJobsTest.command(browser, ActionMenuBuilder.compare);
        BrowserJobsTest.pressOk(SvnFixture.awaitWindow(CompareStrings.getTitleText()));
        SvnFixture.await(() -> {
            try {
                return views(CompareView.class).size() > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        CompareView view = views(CompareView.class).get(views(CompareView.class).size() - 1);
        DiffNode root = (DiffNode) field(view, "diffNode");
        List<String> changes = new ArrayList<>();
        collect(root, "", changes);
        assertEquals(List.of("a.txt:" + ChangeType2.MODIFIED, "only.txt:" + ChangeType2.REMOVED), changes.stream().sorted().toList());
        SwingUtilities.invokeAndWait(() -> view.getFrame().close());
    }

    // J43: two repository items, from the repository browser's Compare
    /**
     * Two files selected in the repository browser's file table and compared: the compare window
     * shows the first on the left and the second on the right, each at its revision.
     */
    @Test
    void twoRepositoryFilesCompareFromTheBrowser() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"), fx.write("trunk/b.txt", "b\n"));
        fx.addAndCommit("second", fx.write("trunk/b.txt", "b2\n"));
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        SwingUtilities.invokeAndWait(() -> {
            TreeTable table = panel.getTreeTable();
            table.select(panel.getRoot().getChildren().get(0), true);
            table.getTree().expandPath(table.getTree().getSelectionPath());
        });
        SvnFixture.await(() -> ((BrowserNode) panel.getRoot().getChildren().get(0)).isLoaded());
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().select(panel.getRoot().getChildren().get(0), true));
        SvnFixture.await(() -> panel.getTreeTable().getTable().getRowCount() == 2);
        SwingUtilities.invokeAndWait(() -> panel.getTreeTable().getTable().setRowSelectionInterval(0, 1));
        Task compare = browser.menus.taskFor(ActionMenuBuilder.compare);
        SvnFixture.await(compare::isEnabled);
        SwingUtilities.invokeAndWait(compare::run);

        // The window is found by the file in its title.
        assertEquals(List.of("a\n", "b2\n"), compareWindowTexts("b.txt"));
    }

    /**
     * Clicks the row as a user does: the table's window comes to the front, the table takes the
     * focus and the row is selected while it has it.
     */
    static void focusAndSelect(JTable table, int row) throws Exception {
        boolean[] done = new boolean[1];
        SvnFixture.await(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    if (table.isFocusOwner()) {
                        table.clearSelection();
                        table.setRowSelectionInterval(row, row);
                        done[0] = true;
                    } else {
                        SwingUtilities.getWindowAncestor(table).toFront();
                        table.requestFocus();
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return done[0];
        });
    }

    static void collect(DiffNode node, String prefix, List<String> out) {
        for (Object leaf : node.getLeaves()) {
            DiffLeaf diffLeaf = (DiffLeaf) leaf;
            out.add(prefix + diffLeaf.getName() + ":" + ((DiffNodeState) diffLeaf.getValue()).getStatus());
        }
        for (Object child : node.getChildren()) {
            DiffNode directory = (DiffNode) child;
            collect(directory, prefix + directory.getName() + "/", out);
        }
    }

    // J43: with the working copy, in the file compare window (the file table's double-click)
    /**
     * Opening a modified file of the project window compares its base revision (left) with the
     * working file (right) in the file compare window, the changed line marked on both sides; an
     * added file compares with an empty left side.
     */
    @Test
    void modifiedFileOpensInTheCompareWindowAgainstItsBase() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\ntwo\nthree\n");
        fx.addAndCommit("first", a);
        fx.write("a.txt", "one\nTWO\nthree\n");
        IgnoreRevertJobsTest.add(fx.write("b.txt", "new\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        List<JTextArea> sides = compareOnEnter(frame, "a.txt");
        assertEquals(2, sides.size());
        assertEquals("one\ntwo\nthree\n", sides.get(0).getText());
        assertEquals("one\nTWO\nthree\n", sides.get(1).getText());
        for (JTextArea side : sides) {
            Highlighter.Highlight[] marks = side.getHighlighter().getHighlights();
            assertEquals(1, marks.length);
            assertEquals(side.getLineStartOffset(1), marks[0].getStartOffset());
        }
        sides = compareOnEnter(frame, "b.txt");
        assertEquals("", sides.get(0).getText());
        assertEquals("new\n", sides.get(1).getText());
        assertEquals(1, sides.get(1).getHighlighter().getHighlights().length);
    }

    /**
     * The user clicks the file's row in the project window's file table and presses Enter: the
     * text sides of the compare window that opens, which is then closed.
     */
    static List<JTextArea> compareOnEnter(MainFrame frame, String name) throws Exception {
        SvnFixture.selectFiles(frame, null, name);
        Method enter = MainFrame.class.getDeclaredMethod("createEnterListener");
        enter.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((ActionListener) enter.invoke(frame)).actionPerformed(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        Window window = SvnFixture.awaitWindow("Compare " + name);
        List<JTextArea> sides = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            texts((Container) window, sides);
            window.dispose();
        });
        return sides;
    }

    static void texts(Container container, List<JTextArea> out) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextArea) {
                out.add((JTextArea) component);
            } else if (component instanceof Container) {
                texts((Container) component, out);
            }
        }
    }

    // J43: revisions from the log (Show Changes of a file's revision against the one before)
    /**
     * In the log window of a file, Show Changes of a revision opens the compare window on the file
     * before (left) and in (right) that revision, the changed line marked; a side where the file
     * is not (before the revision that added it, in the one that deleted it) is empty.
     */
    @Test
    void showChangesInTheLogComparesARevisionWithItsPredecessor() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\ntwo\n");
        long first = fx.addAndCommit("first", a);
        fx.write("a.txt", "one\nTWO\n");
        long second = fx.addAndCommit("second", a);
        // The file's log over svn://, which answers a path at revision 0 with its latest text.
        File served = new File(fx.checkOutServed(""), "a.txt");
        int port = Integer.parseInt(Files.readAllLines(new File(SvnFixture.settingsBase(), "port").toPath()).get(0).trim());
        int before = views(LogContentPanel.class).size();
        new Thread(() -> {
            try {
                CommandServer.sendCommand(port, "log", served.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        // The log dialog's OK.
        AbstractButton[] ok = new AbstractButton[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    for (AbstractButton button : find((Container) window, AbstractButton.class)) {
                        if (LogMessages.defaultMessage().equals(button.getText()) && button.isEnabled()) {
                            ok[0] = button;
                        }
                    }
                }
            }
            return ok[0] != null;
        });
        SwingUtilities.invokeLater(ok[0]::doClick);
        SvnFixture.await(() -> {
            try {
                return views(LogContentPanel.class).size() > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        LogContentPanel log = views(LogContentPanel.class).get(views(LogContentPanel.class).size() - 1);
        GridTable table = log.panelController.table;
        SvnFixture.await(() -> table.getRowCount() == 2);
        int[] row = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            List rows = TableUtils.getRows(table);
            for (int i = 0; i < rows.size(); i++) {
                if (((LogEntry2) rows.get(i)).getRevisionInfo().getRevisionNumber() == second) {
                    row[0] = i;
                }
            }
        });
        focusAndSelect(table, row[0]);
        Task showChanges = ((LogViewPanel) field(log, "menuPanel")).taskFor(LogActionSet.SHOW_CHANGES);
        SvnFixture.await(showChanges::isEnabled);
        SwingUtilities.invokeAndWait(showChanges::run);

        JFrame[] window = new JFrame[1];
        SvnFixture.await(() -> {
            for (Window shown : Window.getWindows()) {
                if (shown instanceof JFrame && shown.isShowing() && ((JFrame) shown).getTitle().contains("a.txt")
                        && find((Container) shown, JTextArea.class).size() == 2) {
                    window[0] = (JFrame) shown;
                }
            }
            return window[0] != null;
        });
        List<String> sides = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> marks = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (JTextArea side : find(window[0], JTextArea.class)) {
                sides.add(side.getText());
                marks.add(side.getHighlighter().getHighlights().length);
            }
            for (JLabel label : find(window[0], JLabel.class)) {
                titles.add(label.getText());
            }
        });
        assertEquals(List.of("one\ntwo\n", "one\nTWO\n"), sides);
        assertEquals(List.of("a.txt (" + first + ")", "a.txt (" + second + ")"), titles);
        // The changed line is marked on both sides.
        assertEquals(List.of(1, 1), marks);
        SwingUtilities.invokeAndWait(window[0]::dispose);

        // The revision that added the file: an empty left side.
        focusAndSelect(table, 1 - row[0]);
        SvnFixture.await(showChanges::isEnabled);
        SwingUtilities.invokeAndWait(showChanges::run);
        assertEquals(List.of("", "one\ntwo\n"), compareWindowTexts("a.txt"));
        SwingUtilities.invokeAndWait(() -> log.getFrame().close());

        // The revision that deleted it, from the shell's log of the working copy: an empty right side.
        CommitJobsTest.remove(a);
        fx.addAndCommit("third", fx.write("b.txt", "b\n"));
        LogContentPanel wcLog = LogJobsTest.showLog(fx.workingCopy, 0, false);
        focusAndSelect(wcLog.panelController.table, 0);
        GridTable files = wcLog.getSplitState().getTable();
        SvnFixture.await(() -> files.getRowCount() == 2);
        focusAndSelect(files, TableUtils.getRows(files).indexOf(TableUtils.getRows(files).stream()
                .filter(path -> ((ChangedPath) path).getUrl().toString().endsWith("/a.txt")).findFirst().get()));
        Task wcShowChanges = LogJobsTest.actions(wcLog).taskFor(LogActionSet.SHOW_CHANGES);
        SvnFixture.await(wcShowChanges::isEnabled);
        SwingUtilities.invokeAndWait(wcShowChanges::run);
        assertEquals(List.of("one\nTWO\n", ""), compareWindowTexts("a.txt"));
        SwingUtilities.invokeAndWait(() -> wcLog.getFrame().close());
    }

    /**
     * The compare window that opens for the file (a frame with the file in its title and two text
     * sides): the texts of its sides, left first; the window is closed.
     */
    static List<String> compareWindowTexts(String file) throws Exception {
        JFrame[] window = new JFrame[1];
        SvnFixture.await(() -> {
            for (Window shown : Window.getWindows()) {
                if (shown instanceof JFrame && shown.isShowing() && ((JFrame) shown).getTitle().contains(file)
                        && find((Container) shown, JTextArea.class).size() == 2) {
                    window[0] = (JFrame) shown;
                }
            }
            return window[0] != null;
        });
        List<String> sides = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (JTextArea side : find(window[0], JTextArea.class)) {
                sides.add(side.getText());
            }
            window[0].dispose();
        });
        return sides;
    }

    // J43: changed files of a revision, from the changed-paths and Directories panes of the browser's log
    /**
     * In the repository browser's log of a directory, Show Changes on a file of a revision's
     * changed paths compares it with its version before; on two files it compares them with each
     * other; on a path selected in the Directories pane it compares that path with its version
     * before.
     */
    @Test
    void showChangesOnChangedFilesOfARevision() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        fx.addAndCommit("second", fx.write("trunk/a.txt", "a2\n"), fx.write("trunk/b.txt", "b\n"));
        RepositoryBrowser browser = openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        BrowserJobsTest.select(panel, "trunk");
        BrowserJobsTest.command(browser, ActionMenuBuilder.log);
        LogContentPanel log = LogJobsTest.acceptLogOptions(0, false);
        GridTable revisions = log.panelController.table;
        SvnFixture.await(() -> revisions.getRowCount() == 2);
        focusAndSelect(revisions, 0);
        GridTable files = log.getSplitState().getTable();
        SvnFixture.await(() -> files.getRowCount() == 2);
        Task showChanges = LogJobsTest.actions(log).taskFor(LogActionSet.SHOW_CHANGES);

        focusAndSelect(files, TableUtils.getRows(files).indexOf(TableUtils.getRows(files).stream()
                .filter(row -> ((ChangedPath) row).getUrl().toString().endsWith("/a.txt")).findFirst().get()));
        SvnFixture.await(showChanges::isEnabled);
        SwingUtilities.invokeAndWait(showChanges::run);
        assertEquals(List.of("a\n", "a2\n"), compareWindowTexts("a.txt"));

        SwingUtilities.invokeAndWait(() -> files.setRowSelectionInterval(0, 1));
        SvnFixture.await(showChanges::isEnabled);
        SwingUtilities.invokeAndWait(showChanges::run);
        assertEquals(List.of("a2\n", "b\n"), compareWindowTexts("b.txt").stream().sorted().toList());

        // A path selected in the Directories pane reaches Show Changes the same way.
        JTree directories = log.getSplitState().getTreeTable().getTree();
        SvnFixture.await(JoinJobsTest.onEventThread(() -> {
            for (int row = 0; row < directories.getRowCount(); row++) {
                if ("a.txt".equals(String.valueOf(directories.getPathForRow(row).getLastPathComponent()))) {
                    directories.setSelectionRow(row);
                }
            }
            directories.requestFocus();
            return directories.isFocusOwner();
        }));
        SwingUtilities.invokeAndWait(showChanges::run);
        assertEquals(List.of("a\n", "a2\n"), compareWindowTexts("a.txt"));
        SwingUtilities.invokeAndWait(() -> log.getFrame().close());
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
}
