/*
 * Drives the main window's menus, tool bars, tray menu, key map and Configure dialog on a project
 * opened through SvnFixture, and checks what the running program built. The helpers menuItems,
 * findAll, awaitDialog and button locate components by text, type or title. Reads and clicks that
 * return at once run on the event thread through onEdt. Clicks that open a dialog are posted with
 * invokeLater, so the test thread stays free to wait for that dialog. The Configure test edits the
 * application's live key map, tool bar and file popup, then restores them in a finally block and
 * hands them to a Workspace that is closed at once.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.PreferencesJobsTest.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The main window's menus and tool bars (J3) and the Configure dialog (J4), as the running
 * program builds them; the dialog is shown without blocking the test and driven through its
 * controls.
 */
class WindowJobsTest {

    /**
     * The items of the main window's menu as it shows them when opened.
     */
    static List<JMenuItem> menuItems(MainFrame frame, String menuName) throws Exception {
        // Runs on the event thread and returns the items of every menu-bar menu whose text equals
        // the name. The result is an empty list when no menu matches, and items of several matches
        // are concatenated. Each menu-bar component is cast to JMenu, so the bar must hold only
        // menus.
        return onEdt(() -> {
            List<JMenuItem> items = new ArrayList<>();
            for (Component c : frame.getFrame().getJMenuBar().getComponents()) {
                JMenu menu = (JMenu) c;
                if (menu.getText().equals(menuName)) {
                    // Selecting and then deselecting the menu makes it do what opening does before
                    // its components are read, so items added on opening are included.
                    menu.setSelected(true);
                    menu.setSelected(false);
                    for (Component item : menu.getMenuComponents()) {
                        if (item instanceof JMenuItem) {
                            items.add((JMenuItem) item);
                        }
                    }
                }
            }
            return items;
        });
    }

    /**
     * Returns the first item whose text equals the label, or null. Calling equals on the label
     * keeps items with null text from throwing.
     */
    static JMenuItem item(List<JMenuItem> items, String label) {
        return items.stream().filter(i -> label.equals(i.getText())).findFirst().orElse(null);
    }

    /**
     * Searches depth-first in component order below root, not including root itself. The predicate
     * sees only components already of type T. Callers run it on the event thread (through onEdt or
     * inside an onEdt block), since it reads the live hierarchy.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> all = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                all.add(type.cast(child));
            }
            if (child instanceof Container) {
                all.addAll(findAll((Container) child, type, test));
            }
        }
        return all;
    }

    /**
     * Polls Window.getWindows through SvnFixture.await until a showing JDialog has exactly this
     * title, and returns the first such dialog in that list. The one-element array carries the
     * match out of the lambda.
     */
    static JDialog awaitDialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found[0] = (JDialog) window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Asserts that exactly one button below root has this text, with the label as the failure
     * message. A missing or repeated label therefore fails the test instead of picking a button
     * silently.
     */
    static AbstractButton button(Container root, String label) throws Exception {
        List<AbstractButton> buttons = onEdt(() -> findAll(root, AbstractButton.class, b -> label.equals(b.getText())));
        assertEquals(1, buttons.size(), label);
        return buttons.get(0);
    }

    // J3: opening a project puts each of the window's commands into the menu its caption names, every menu fitting
    // a 1024x768 screen, and into its tool bars, with the key map's key strokes
    @Test
    void mainWindowMenusAndToolBarsCarryTheCommands() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        List<String> menus = new ArrayList<>();
        Set<Object> listed = new HashSet<>();
        // The menu bar is read on the event thread. Each menu, hidden or not, is opened through
        // menuItems so its items are checked, but only visible menus go into the list of names.
        for (Component c : onEdt(() -> frame.getFrame().getJMenuBar().getComponents())) {
            String name = ((JMenu) c).getText();
            List<JMenuItem> items = menuItems(frame, name);
            if (c.isVisible()) {
                menus.add(name);
            }
            // Set.add returns false for an action already seen, so a command listed by two items
            // in any menus fails with the menu and item text as the message.
            items.forEach(i -> assertTrue(listed.add(i.getAction()), name + " | " + i.getText()));
            // The opened menu's popup must be shorter than 728 pixels, which is a 768-pixel screen
            // less 40 pixels.
            assertTrue(onEdt(() -> ((JMenu) c).getPopupMenu().getPreferredSize().height) < 768 - 40, name);
        }
        // The Foundation edition offers no change set commands, so that menu is hidden.
        assertEquals(List.of("Project", "Edit", "View", "Modify", "Query", "Locks", "Properties", "Repository", "Tag+Branch",
                "Tools", "Window", "Help"), menus);
        // Every action of the command bar must appear in some menu, so no tool bar command lacks a
        // menu item.
        assertTrue(listed.containsAll(frame.commandBar.getActions().values()));
        JMenuItem refresh = item(menuItems(frame, "View"), "Refresh");
        assertNotNull(item(menuItems(frame, "Edit"), "Configure..."));
        assertNotNull(item(menuItems(frame, "Locks"), "Lock..."));
        assertNotNull(item(menuItems(frame, "Help"), AboutTexts.getWindowTitle()));
        assertNotNull(item(menuItems(frame, "Window"), "Output"));

        Accelerator keys = SvnFixture.application().getKeyMap();
        assertEquals(keys.get(CommandMenu.REFRESH), refresh.getAccelerator());
        // Without this check, the equality above would also pass when both the key map entry and
        // the accelerator were null.
        assertNotNull(refresh.getAccelerator());

        // Only tool bar buttons backed by an action are collected. These are the buttons the loop
        // below clicks by action identity.
        List<AbstractButton> buttons = onEdt(() -> findAll(frame.getFrame().getContentPane(), AbstractButton.class,
                b -> b.getParent() instanceof JToolBar && b.getAction() != null));
        assertTrue(buttons.stream().anyMatch(b -> b.getAction() == refresh.getAction()));

        // The buttons run their commands: Refresh shows a new file, the unversioned files filter
        // hides it and shows it again, Purchase starts the browser or names the address it could not open.
        SvnFixture.selectDirectory(frame, null);
        fx.write("new.txt", "n\n");
        // A one-element array lets the listener lambda record that a change notification arrived.
        boolean[] refreshed = new boolean[1];
        frame.changeNotifier.addListener(() -> refreshed[0] = true);
        Task unversioned = frame.getCommandMenu().find(CommandMenu.VIEW_UNVERSIONED);
        // Refresh is clicked once, and the unversioned filter twice. For Refresh, shown is true,
        // so the wait lasts until new.txt appears. For the filter, shown is read after the click
        // from isSelected, so each of the two clicks expects the state it toggled to, and the
        // second click returns the view to where it started.
        for (Object command : new Object[] {refresh.getAction(), unversioned, unversioned}) {
            onEdt(() -> { buttons.stream().filter(b -> b.getAction() == command).findFirst().get().doClick(); return null; });
            boolean shown = command != unversioned || unversioned.isSelected();
            SvnFixture.await(() -> shown == shownFiles(frame).contains("new.txt"));
        }
        assertTrue(refreshed[0]);
        // The Purchase step runs only where the desktop cannot browse, so the failure dialog
        // naming the address is the expected outcome. Elsewhere, clicking would start a real
        // browser, and the step is skipped.
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            SwingUtilities.invokeLater(button(frame.getFrame().getContentPane(), "Purchase")::doClick);
            JDialog failure = awaitDialog("Open Browser");
            assertTrue(LicenseJobsTest.texts(failure).contains("http://www.vendor.example/purchase.html?origin=talvatraFoundation"));
            SwingUtilities.invokeLater(button(failure, "OK")::doClick);
            SvnFixture.await(() -> !failure.isShowing());
        }
    }

    /**
     * Reads the names of the file table's rows on the event thread. Checked exceptions are wrapped
     * in IllegalStateException so the method can be called inside SvnFixture.await's predicate.
     */
    private static List<String> shownFiles(MainFrame frame) {
        try {
            return onEdt(() -> {
                List<String> names = new ArrayList<>();
                for (Object row : TableUtils.getRows(frame.tableModel.getView())) {
                    names.add(((ModelNode) row).getName());
                }
                return names;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // J3: the tray menu, built anew on each click: open a working copy (chosen in the file chooser), browser,
    // refresh, preferences, about, exit (not clicked here: it ends the program)
    @Test
    void trayMenuOffersTheProgramCommands() throws Exception {
        Application app = SvnFixture.application();
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        // The provider is built directly, with app::open as its open callback, so the test holds
        // the exact menu that produce returns.
        TrayMenuProvider tray = new TrayMenuProvider(app, app::open, app.getBrowserContext(), AppInfo.getInstance().getParentWindow());
        JPopupMenu menu = onEdt(tray::produce);
        List<String> labels = new ArrayList<>();
        for (Component c : menu.getComponents()) {
            // Separators and other non-item components are recorded as "-", so the asserted list
            // also fixes where the separators stand.
            labels.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
        }
        assertEquals(List.of(StartTexts.getOpenWorkingCopyLabel(), BrowserStrings.getNewBrowserLabel(), RefreshAction.getName(), "-",
                ProjectStrings.getLabel(), AboutTexts.getWindowTitle(), "-", MenuLabels.getExit()), labels);

        boolean[] refreshed = new boolean[1];
        frame.changeNotifier.addListener(() -> refreshed[0] = true);
        // Index 2 is Refresh in the order asserted above. The click runs inside onEdt, and the
        // flag is checked right after it returns, so the notification must have arrived during the
        // click.
        onEdt(() -> { ((JMenuItem) menu.getComponent(2)).doClick(); return null; });
        assertTrue(refreshed[0]);
        // A second produce call must return a different menu, since the menu is built anew on each
        // click.
        assertTrue(onEdt(tray::produce) != menu);

        File other = SvnFixture.create().workingCopy;
        // Index 0 opens the chooser dialog. It is posted with invokeLater so the dialog can be
        // awaited and driven from this thread.
        SwingUtilities.invokeLater(((JMenuItem) menu.getComponent(0))::doClick);
        JDialog chooser = awaitDialog(StartTexts.getNoWorkingCopyTitle());
        onEdt(() -> { findAll(chooser, JFileChooser.class, c -> true).get(0).setSelectedFile(other); return null; });
        SwingUtilities.invokeLater(button(chooser, "Open")::doClick);
        // The existing frame's title starting with the other working copy's path shows that the
        // chosen working copy was opened in it.
        SvnFixture.await(() -> frame.getFrame().getTitle().startsWith(other.getPath()));
        SwingUtilities.invokeLater(((JMenuItem) menu.getComponent(1))::doClick);
        JDialog browse = awaitDialog(BrowserStrings.getBrowseLabel());
        SwingUtilities.invokeLater(button(browse, "Cancel")::doClick);
        // A browser window is expected even though the browse dialog was cancelled, and it is
        // closed with a WINDOW_CLOSING event as its close box would send.
        Window browser = SvnFixture.awaitWindow(BrowserStrings.buildTitle(null, null));
        onEdt(() -> { browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING)); return null; });
        // Indices 4 and 5 are Preferences and About in the asserted order, since index 3 is a
        // separator. Each dialog is cancelled and awaited until it is gone before the next one
        // opens.
        for (int item : new int[] {4, 5}) {
            SwingUtilities.invokeLater(((JMenuItem) menu.getComponent(item))::doClick);
            JDialog dialog = awaitDialog(item == 4 ? "Preferences" : AboutTexts.getAboutTitle());
            SwingUtilities.invokeLater(button(dialog, "Cancel")::doClick);
            SvnFixture.await(() -> !dialog.isShowing());
        }
        SvnFixture.await(() -> !browser.isShowing());
    }

    /**
     * The key map's key stroke runs its command from the window at once, before the user has
     * opened the menu that lists it.
     */
    @Test
    void keyStrokeRunsTheCommandBeforeItsMenuWasOpened() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        KeyStroke refresh = SvnFixture.application().getKeyMap().get(CommandMenu.REFRESH);
        boolean[] refreshed = new boolean[1];
        frame.changeNotifier.addListener(() -> refreshed[0] = true);
        // The key event goes straight to the root pane, built from the key map's code and
        // modifiers. No menu of this frame was opened in this test, so the binding must work
        // without one.
        onEdt(() -> {
            Component target = frame.getFrame().getRootPane();
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), refresh.getModifiers(),
                    refresh.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        SvnFixture.await(() -> refreshed[0]);
    }

    // J4: Configure: the key strokes list the Window menu's panels too; a cleared accelerator, a context menu
    // item moved out and back in (Add >>, << Remove), a command with an icon added to the tool bar and its text
    // option are written to accelerators.xml and uiSettings.xml on OK, and the window shows them at once
    @Test
    void configureDialogSavesAcceleratorsMenusAndToolBar() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        Application app = SvnFixture.application();
        Accelerator keys = app.getKeyMap();
        KeyStroke refreshKey = keys.get(CommandMenu.REFRESH);
        assertNotNull(refreshKey);
        // The tool bar is recorded in order: a separator as its Boolean stretching flag and an
        // action as its ActionModel, so the finally block can rebuild it item by item.
        ToolBarStructure toolBar = app.getToolBarSettings().getToolBar();
        boolean showText = toolBar.isShowText();
        List<Object> toolBarBefore = new ArrayList<>();
        toolBar.visit(new ItemVisitor() {
            public void visitSeparator(boolean stretching) {
                toolBarBefore.add(stretching);
            }

            public void visitAction(ActionModel id) {
                toolBarBefore.add(id);
            }
        });
        MenuStructure2 fileMenu = app.getToolBarSettings().getFilePopupMenu();
        int fileItems = fileMenu.itemCount();
        // A detached copy of the file popup's items, since the live fileMenu object is edited by
        // the dialog and restored from this copy.
        MenuStructure2 fileMenuBefore = new MenuStructure2("File");
        MenuStructure2.copyItems(fileMenuBefore, fileMenu);

        List<String> popupBefore = filePopup(frame);
        try {
            configure(frame, refreshKey);
            assertNull(keys.get(CommandMenu.REFRESH));
            assertEquals(!showText, toolBar.isShowText());
            // Two items are removed and one is added back, so n items become n - 2 + 1 = n - 1.
            assertEquals(fileItems - 1, fileMenu.itemCount());
            // Loading the accelerators again from the settings source shows that the cleared key
            // was written, not only changed in memory.
            Accelerators saved = Accelerators.load(new HashSet(), app.getSettingsSource());
            assertNull(saved.mainFrame().get(CommandMenu.REFRESH));
            String ui = Files.readString(new File(SvnFixture.settingsBase(), "uiSettings.xml").toPath(), StandardCharsets.UTF_8);
            assertTrue(ui.contains("showText") && ui.contains(String.valueOf(!showText)) && ui.contains(CommandMenu.REVERT.getId()), ui);
            assertEquals(fileItems - 1, UiSettings.load(new HashSet(), app.getLicenseCheck().check(), app.getSettingsSource().mainFrame()).getFilePopupMenu().itemCount());

            // The window: the key stroke is gone, Revert is on the tool bar with its icon, and the file
            // table's context menu is the edited one.
            assertNull(item(menuItems(frame, "View"), "Refresh").getAccelerator());
            Task revert = frame.getCommandMenu().find(CommandMenu.REVERT);
            List<AbstractButton> buttons = onEdt(() -> findAll(frame.getFrame().getContentPane(), AbstractButton.class,
                    b -> b.getParent() instanceof JToolBar && b.getAction() == revert));
            assertEquals(1, buttons.size());
            assertNotNull(buttons.get(0).getIcon());
            // The text option was toggled. If showText was false it is now true and the text is
            // not hidden, so hideActionText equals the old showText value.
            assertEquals(showText, buttons.get(0).getHideActionText());
            // Its command's description is its tool tip; a shown text stands below the icon.
            assertEquals(RevertTexts.getDescription(), buttons.get(0).getToolTipText());
            assertEquals(SwingConstants.BOTTOM, buttons.get(0).getVerticalTextPosition());
            // The expected popup is the original one without its first item. Sets are compared, so
            // the order of the items does not matter.
            Set<String> edited = new HashSet<>(popupBefore);
            edited.remove(popupBefore.get(0));
            assertEquals(edited, new HashSet<>(filePopup(frame)));
        } finally {
            // Puts back the key stroke, tool bar, text option and file popup, so later tests in
            // the same application see the state they started with.
            keys.set(CommandMenu.REFRESH, refreshKey);
            toolBar.clear();
            for (Object item : toolBarBefore) {
                if (item instanceof ActionModel) {
                    toolBar.addAction((ActionModel) item);
                } else {
                    toolBar.addSeparator((Boolean) item);
                }
            }
            toolBar.setShowText(showText);
            MenuStructure2.copyItems(fileMenu, fileMenuBefore);
            new Workspace(app.getSettingsSource(), app.getToolBarSettings(), app.getAccelerators(), app.getEditionCheck(),
                    frame.commandBar::init).close();
        }
    }

    /**
     * The items of the file table's context menu, opened as a right click opens it.
     */
    private static List<String> filePopup(MainFrame frame) throws Exception {
        // Builds a right-button press at (5, 5) with the popup-trigger flag set and hands it to
        // each mouse listener of the table directly. The opened popup is then taken as the first
        // element of the menu selection path. It is hidden again before returning.
        return onEdt(() -> {
            JTable files = frame.tableModel.getView();
            MouseEvent press = new MouseEvent(files, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true,
                    MouseEvent.BUTTON3);
            for (MouseListener listener : files.getMouseListeners()) {
                listener.mousePressed(press);
            }
            JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            List<String> items = new ArrayList<>();
            for (Component item : popup.getComponents()) {
                items.add(((JMenuItem) item).getText());
            }
            popup.setVisible(false);
            return items;
        });
    }

    private static void configure(MainFrame frame, KeyStroke refreshKey) throws Exception {
        JMenuItem configure = item(menuItems(frame, "Edit"), "Configure...");
        SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = awaitDialog("Configure");
        // Column 1 holds AcceleratorEntry values. Only the Refresh row whose key equals the
        // current key is selected, and exactly one row must match. The listed actions must include
        // the Window menu's panels Output, Transactions and Changes.
        onEdt(() -> {
            JTable table = findAll(dialog, JTable.class, t -> true).get(0);
            Set<ActionModel> listed = new HashSet<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                AcceleratorEntry entry = (AcceleratorEntry) table.getValueAt(row, 1);
                listed.add(entry.getAction());
                if (CommandMenu.REFRESH.equals(entry.getAction()) && refreshKey.equals(entry.getKeyStroke())) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            assertEquals(1, table.getSelectedRowCount());
            assertTrue(listed.containsAll(List.of(CommandMenu.OUTPUT, CommandMenu.TRANSACTIONS, CommandMenu.CHANGES)), listed.toString());
            return null;
        });
        // Each button lookup asserts its label is unique in the dialog, so a second "Add" or
        // "Clear" would fail here rather than click the wrong control.
        AbstractButton clear = button(dialog, "Clear");
        AbstractButton showTextOption = button(dialog, "Show text below icon");
        AbstractButton remove = button(dialog, "<< Remove");
        AbstractButton add = button(dialog, "Add >>");
        AbstractButton addToToolBar = button(dialog, "Add");
        JTree menu = onEdt(() -> findAll(dialog, JTree.class, t -> true).get(0));
        // The menu editor's table of available items is found by its first column header, to tell
        // it apart from the other tables of the dialog.
        JTable available = onEdt(() -> findAll(dialog, JTable.class, t -> "Available Menu Items".equals(t.getColumnName(0))).get(0));
        onEdt(() -> {
            clear.doClick();
            showTextOption.doClick();
            return null;
        });
        // The context menu editor shows the File menu first: its first two items are removed, one
        // of them is added back.
        for (int i = 0; i < 2; i++) {
            // Row 0 is selected before each Remove, so the two clicks take the first item and then
            // the one that moved up into row 0.
            onEdt(() -> {
                menu.setSelectionRow(0);
                remove.doClick();
                return null;
            });
        }
        onEdt(() -> {
            // Row 1 of the available list is added back into the menu. One row remaining afterward
            // means the list held exactly two items before the Add.
            available.setRowSelectionInterval(1, 1);
            add.doClick();
            return null;
        });
        assertEquals(1, onEdt(available::getRowCount));
        // The tool bar page offers the commands with icons: Revert is added.
        onEdt(() -> {
            // The tool bar page's table is found by its "Available" header. Its row whose
            // ToolbarItem action is Revert is selected before Add is clicked.
            JTable commands = findAll(dialog, JTable.class, t -> "Available".equals(t.getColumnName(0))).get(0);
            for (int row = 0; row < commands.getRowCount(); row++) {
                if (CommandMenu.REVERT.equals(((ToolbarItem) commands.getValueAt(row, 0)).action)) {
                    commands.setRowSelectionInterval(row, row);
                }
            }
            addToToolBar.doClick();
            return null;
        });
        AbstractButton ok = button(dialog, "OK");
        // OK is posted with invokeLater so the test thread does not block on it. The wait that
        // follows lasts until the dialog is no longer showing, before the caller checks the saved
        // settings.
        SwingUtilities.invokeLater(ok::doClick);
        SvnFixture.await(() -> !dialog.isShowing());
    }
}
