package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.PreferencesJobsTest.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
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
        return onEdt(() -> {
            List<JMenuItem> items = new ArrayList<>();
            for (Component c : frame.getFrame().getJMenuBar().getComponents()) {
                JMenu menu = (JMenu) c;
                if (menu.getText().equals(menuName)) {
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

    static JMenuItem item(List<JMenuItem> items, String label) {
        return items.stream().filter(i -> label.equals(i.getText())).findFirst().orElse(null);
    }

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

    static AbstractButton button(Container root, String label) throws Exception {
        List<AbstractButton> buttons = onEdt(() -> findAll(root, AbstractButton.class, b -> label.equals(b.getText())));
        assertEquals(1, buttons.size(), label);
        return buttons.get(0);
    }

    // J3: opening a project registers the window's commands in its menus and tool bars, with the key map's key strokes
    @Test
    void mainWindowMenusAndToolBarsCarryTheCommands() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        List<JMenuItem> project = menuItems(frame, "Project");
        JMenuItem refresh = item(project, "Refresh");
        assertNotNull(refresh, "Refresh");
        assertNotNull(item(project, "Configure..."));
        assertNotNull(item(project, "Lock..."));
        assertNotNull(item(menuItems(frame, "Help"), AboutTexts.getWindowTitle()));
        assertNotNull(item(menuItems(frame, "Window"), "Output"));

        Accelerator keys = SvnFixture.application().getKeyMap();
        assertEquals(keys.get(CommandMenu.REFRESH), refresh.getAccelerator());
        assertNotNull(refresh.getAccelerator());

        List<AbstractButton> buttons = onEdt(() -> findAll(frame.getFrame().getContentPane(), AbstractButton.class,
                b -> b.getParent() instanceof JToolBar && b.getAction() != null));
        assertTrue(buttons.stream().anyMatch(b -> b.getAction() == refresh.getAction()));
    }

    // J3: the tray menu, built anew on each click: open a working copy, browser, refresh, preferences, about, exit
    @Test
    void trayMenuOffersTheProgramCommands() throws Exception {
        Application app = SvnFixture.application();
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        TrayMenuProvider tray = new TrayMenuProvider(app, app::open, app.getBrowserContext(), AppInfo.getInstance().getParentWindow());
        JPopupMenu menu = onEdt(tray::produce);
        List<String> labels = new ArrayList<>();
        for (Component c : menu.getComponents()) {
            labels.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
        }
        assertEquals(List.of(StartTexts.getOpenWorkingCopyLabel(), BrowserStrings.getNewBrowserLabel(), RefreshAction.getName(), "-",
                ProjectStrings.getLabel(), AboutTexts.getWindowTitle(), "-", MenuLabels.getExit()), labels);

        boolean[] refreshed = new boolean[1];
        frame.changeNotifier.addListener(() -> refreshed[0] = true);
        onEdt(() -> { ((JMenuItem) menu.getComponent(2)).doClick(); return null; });
        assertTrue(refreshed[0]);
        assertTrue(onEdt(tray::produce) != menu);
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
        onEdt(() -> {
            Component target = frame.getFrame().getRootPane();
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), refresh.getModifiers(),
                    refresh.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        SvnFixture.await(() -> refreshed[0]);
    }

    // J4: Configure: a cleared accelerator and the tool bar's text option are written to accelerators.xml and uiSettings.xml on OK
    @Test
    void configureDialogSavesAcceleratorsAndToolBar() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        Application app = SvnFixture.application();
        Accelerator keys = app.getKeyMap();
        KeyStroke refreshKey = keys.get(CommandMenu.REFRESH);
        assertNotNull(refreshKey);
        boolean showText = app.getToolBarSettings().getToolBar().isShowText();
        MenuStructure2 fileMenu = app.getToolBarSettings().getFilePopupMenu();
        int fileItems = fileMenu.itemCount();
        MenuStructure2 fileMenuBefore = new MenuStructure2("File");
        MenuStructure2.copyItems(fileMenuBefore, fileMenu);

        try {
            configureClearAndToggle(frame, refreshKey);
            assertNull(keys.get(CommandMenu.REFRESH));
            assertEquals(!showText, app.getToolBarSettings().getToolBar().isShowText());
            assertEquals(fileItems - 1, fileMenu.itemCount());
            Accelerators saved = Accelerators.load(new HashSet(), app.getSettingsSource());
            assertNull(saved.mainFrame().get(CommandMenu.REFRESH));
            String ui = Files.readString(new File(SvnFixture.settingsBase(), "uiSettings.xml").toPath(), StandardCharsets.UTF_8);
            assertTrue(ui.contains("showText") && ui.contains(String.valueOf(!showText)), ui);
            assertEquals(fileItems - 1, UiSettings.load(new HashSet(), app.getLicenseCheck().check(), app.getSettingsSource().mainFrame()).getFilePopupMenu().itemCount());
        } finally {
            keys.set(CommandMenu.REFRESH, refreshKey);
            app.getToolBarSettings().getToolBar().setShowText(showText);
            MenuStructure2.copyItems(fileMenu, fileMenuBefore);
            new Workspace(app.getSettingsSource(), app.getToolBarSettings(), app.getAccelerators(), app.getEditionCheck()).close();
        }
    }

    private static void configureClearAndToggle(MainFrame frame, KeyStroke refreshKey) throws Exception {
        JMenuItem configure = item(menuItems(frame, "Project"), "Configure...");
        SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = awaitDialog("Configure");
        onEdt(() -> {
            JTable table = findAll(dialog, JTable.class, t -> true).get(0);
            for (int row = 0; row < table.getRowCount(); row++) {
                AcceleratorEntry entry = (AcceleratorEntry) table.getValueAt(row, 1);
                if (CommandMenu.REFRESH.equals(entry.getAction()) && refreshKey.equals(entry.getKeyStroke())) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            assertEquals(1, table.getSelectedRowCount());
            return null;
        });
        AbstractButton clear = button(dialog, "Clear");
        AbstractButton showTextOption = button(dialog, "Show text below icon");
        AbstractButton remove = button(dialog, "<< Remove");
        onEdt(() -> {
            clear.doClick();
            showTextOption.doClick();
            // The context menu editor shows the File menu first: its first item is removed.
            JTree menu = findAll(dialog, JTree.class, t -> true).get(0);
            menu.setSelectionRow(0);
            remove.doClick();
            return null;
        });
        AbstractButton ok = button(dialog, "OK");
        SwingUtilities.invokeLater(ok::doClick);
        SvnFixture.await(() -> !dialog.isShowing());
    }
}
