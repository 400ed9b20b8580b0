package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * Preferences and project settings pages (J5), the About dialog (J6) and the help topics (J7),
 * opened from the main window's menus as a user opens them. The dialogs are shown (not blocking
 * the test) and driven through their fields and buttons.
 */
class PreferencesJobsTest {

    // Helpers for the dialogs of the running program; LicenseJobsTest and BackupJobsTest use them too.

    static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }

    /**
     * The command of the main window's menu with the given label, as the menu shows it.
     */
    static Task menuTask(MainFrame frame, String menuName, String label) throws Exception {
        return onEdt(() -> {
            for (Component c : frame.getFrame().getJMenuBar().getComponents()) {
                JMenu menu = (JMenu) c;
                if (menu.getText().equals(menuName)) {
                    menu.setSelected(true);
                    try {
                        for (Component item : menu.getMenuComponents()) {
                            if (item instanceof JMenuItem && label.equals(((JMenuItem) item).getText())) {
                                return (Task) ((JMenuItem) item).getAction();
                            }
                        }
                    } finally {
                        menu.setSelected(false);
                    }
                }
            }
            return null;
        });
    }

    /**
     * Runs the command later on the event thread, as a menu click does; a modal dialog it opens
     * does not block the test.
     */
    static void click(Runnable command) {
        SwingUtilities.invokeLater(command);
    }

    /**
     * Waits for a shown window of the type with the title, other than those given and, unless
     * asked for, commands' output windows.
     */
    static <W extends Window> W awaitWindow(Class<W> type, String title, Window... others) throws Exception {
        Window[] found = new Window[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && title.equals(titleOf(window))
                        && !List.of(others).contains(window) && (type == ScreenSizedDialog.class || !SvnFixture.isOutput(window))) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static String titleOf(Window window) {
        return window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle()
                : window instanceof Frame ? ((Frame) window).getTitle() : null;
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component child : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> all = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                all.add(type.cast(child));
            }
            if (child instanceof Container) {
                all.addAll(findAll((Container) child, type));
            }
        }
        return all;
    }

    /**
     * Presses the dialog's button with the label, later on the event thread.
     */
    static void press(Window window, String label) throws Exception {
        AbstractButton button = onEdt(() -> find(window, AbstractButton.class, b -> label.equals(b.getText())));
        assertNotNull(button, label);
        click(button::doClick);
    }

    static void awaitClosed(Window window) throws Exception {
        SvnFixture.await(() -> !window.isShowing());
    }

    /**
     * The text field beside the label (the field of a LabeledTextField and its trailing label).
     */
    static JTextComponent fieldBeside(Container root, String label) throws Exception {
        return onEdt(() -> find(find(root, JLabel.class, l -> label.equals(l.getText())).getParent(), JTextComponent.class, f -> true));
    }

    static String read(File file) throws Exception {
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }

    // J5

    /**
     * The Preferences command: page values are written into the settings and settings.xml on OK;
     * the General page's choice that names the advanced recursion options turns them on.
     */
    @Test
    void preferencesPageSavesToSettingsXml() throws Exception {
        Application app = SvnFixture.application();
        GeneralSettings files = app.getSettings().getActionSettings().getFileSettings();
        int before = files.getMaxFilesToOpen();
        Task preferences = app.getMainFrame().getCommandMenu().find(CommandMenu.PREFERENCES);
        try {
            click(preferences::run);
            JDialog dialog = awaitWindow(JDialog.class, "Preferences");
            onEdt(() -> { find(dialog, AbstractButton.class, b -> b.getText().contains("advanced recursion")).doClick(); return null; });
            JTextComponent limit = fieldBeside(dialog, OpenActionTexts.filesAtOnceLabel());
            assertEquals(String.valueOf(before), limit.getText());

            onEdt(() -> { limit.setText("37"); return null; });
            press(dialog, "OK");
            awaitClosed(dialog);
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(37, files.getMaxFilesToOpen());
            assertTrue(app.getSettings().getUiSettings().isAdvancedRecursionFlag());
            String xml = read(new File(SvnFixture.settingsBase(), "settings.xml"));
            assertTrue(xml.contains("maximumNumberOfFilesToOpenAtOnce") && xml.contains("37"), xml);
        } finally {
            files.setMaxFilesToOpen(before);
            app.getSettings().getUiSettings().setAdvancedRecursionFlag(false);
        }
    }

    /**
     * The Project Settings command: the global-ignores page of the open project is written into the
     * project's settings and projects.xml on OK.
     */
    @Test
    void projectSettingsPageSavesToProjectsXml() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        Task settings = frame.getCommandMenu().find(CommandMenu.PROJECT_SETTINGS);
        click(settings::run);
        JDialog dialog = awaitWindow(JDialog.class, ProjectSettingsStrings.projectSettingsTitle());
        usePatterns(dialog, "*.t2bak");
        press(dialog, "OK");
        awaitClosed(dialog);
        SwingUtilities.invokeAndWait(() -> { });

        WorkingCopySettings saved = frame.getProject().getSettings().getActionSettings().getWorkingCopySettings();
        assertEquals(ExternalsMode.CUSTOM, saved.getGlobalIgnoreOption());
        assertTrue(read(new File(SvnFixture.settingsBase(), "projects.xml")).contains("*.t2bak"));
    }

    /**
     * The Default Project Settings command: the pages are written into project-defaults.xml on OK,
     * and a project created afterwards starts with them.
     */
    @Test
    void projectDefaultsSaveAndApplyToNewProjects() throws Exception {
        Application app = SvnFixture.application();
        WorkingCopySettings defaults = app.getApplicationSettings().getActionSettings().getWorkingCopySettings();
        ExternalsMode before = defaults.getGlobalIgnoreOption();
        try {
            Task task = app.getMainFrame().getCommandMenu().find(CommandMenu.PROJECT_DEFAULTS);
            click(task::run);
            JDialog dialog = awaitWindow(JDialog.class, ProjectSettingsStrings.defaultProjectSettingsTitle());
            usePatterns(dialog, "*.t2default");
            press(dialog, "OK");
            awaitClosed(dialog);
            SwingUtilities.invokeAndWait(() -> { });

            assertTrue(read(new File(SvnFixture.settingsBase(), "project-defaults.xml")).contains("*.t2default"));
            SvnFixture fx = SvnFixture.create();
            Project2 project = Project2.createProject(fx.workingCopy, app.getRepositoryAccess());
            assertEquals(ExternalsMode.CUSTOM,
                    project.getSettings().getActionSettings().getWorkingCopySettings().getGlobalIgnoreOption());
        } finally {
            defaults.setGlobalIgnoreOption(before);
        }
    }

    private static void usePatterns(JDialog dialog, String pattern) throws Exception {
        onEdt(() -> {
            AbstractButton option = find(dialog, AbstractButton.class, b -> ProjectSettingsStrings.usePatternsOption().equals(b.getText()));
            option.doClick();
            JTextComponent patterns = find(option.getParent(), JTextComponent.class, f -> f.isEnabled());
            patterns.setText(pattern);
            return null;
        });
    }

    // J6

    /**
     * Help > About TalvaTra: the four tabs, the credits drawn readably on the splash (the licence
     * line lies on it, light text on a dark ground), the information tab (settings path, Java
     * version), the licensee tab naming the Foundation edition (no licence file), and the licence
     * agreement (/license.html); Cancel closes it.
     */
    @Test
    void aboutDialogShowsLicenseeAndAgreement() throws Exception {
        Application app = SvnFixture.application();
        Task about = menuTask(app.getMainFrame(), "Help", AboutTexts.getWindowTitle());
        click(about::run);
        JDialog dialog = awaitWindow(JDialog.class, AboutTexts.getAboutTitle());
        try {
            JTabbedPane tabs = onEdt(() -> find(dialog, JTabbedPane.class, t -> true));
            assertEquals(List.of("Credits", "Information", "Licensee", "License Agreement"),
                    onEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3))));
            BufferedImage credits = onEdt(() -> {
                Component panel = tabs.getComponentAt(0);
                BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                panel.paint(graphics);
                graphics.dispose();
                return image;
            });
            int licenseLine = Icons.getSplash().getIconHeight() - 278;
            assertTrue(licenseLine >= 0, "licence line above the splash");
            assertTrue(brightness(credits.getRGB(1, 1)) < 0x60, "dark ground");
            boolean lightText = false;
            for (int y = licenseLine; y < licenseLine + 13; y++) {
                for (int x = 9; x < 100; x++) {
                    lightText |= brightness(credits.getRGB(x, y)) > 0xc0;
                }
            }
            assertTrue(lightText, "light licence line");
            String information = LicenseJobsTest.texts((Container) tabs.getComponentAt(1));
            assertTrue(information.contains(SvnFixture.settingsBase().getAbsolutePath())
                    && information.contains(System.getProperty("java.runtime.version")), information);
            Container licensee = (Container) tabs.getComponentAt(2);
            assertNotNull(onEdt(() -> find(licensee, JLabel.class, l -> l.getText().contains("Foundation"))));
            JEditorPane agreement = onEdt(() -> find((Container) tabs.getComponentAt(3), JEditorPane.class, p -> true));
            assertTrue(agreement.getPage().toString().endsWith("/license.html"));
            assertTrue(onEdt(() -> agreement.getDocument().getText(0, agreement.getDocument().getLength())).contains("License Agreement"));
            press(dialog, "Cancel");
            awaitClosed(dialog);
        } finally {
            onEdt(() -> { dialog.dispose(); return null; });
        }
    }

    private static int brightness(int rgb) {
        return Math.max((rgb >> 16) & 0xff, Math.max((rgb >> 8) & 0xff, rgb & 0xff));
    }

    // J7

    /**
     * The Help Topics command opens the help window on /content.xml; every topic shows its page.
     */
    @Test
    void helpTopicsShowTheirPages() throws Exception {
        Application app = SvnFixture.application();
        Task help = app.getMainFrame().getCommandMenu().find(CommandMenu.HELP_TOPICS);
        click(help::run);
        JFrame window = awaitWindow(JFrame.class, "TalvaTra Help");
        try {
            JTree tree = onEdt(() -> find(window.getContentPane(), JTree.class, t -> true));
            JEditorPane page = onEdt(() -> find(window.getContentPane(), JEditorPane.class, p -> true));
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            assertTrue(root.getChildCount() >= 5);
            SvnFixture.await(() -> page.getPage() != null && page.getPage().toString().endsWith("help/index.html"));
            for (int i = 0; i < root.getChildCount(); i++) {
                DefaultMutableTreeNode topic = (DefaultMutableTreeNode) root.getChildAt(i);
                String href = ((HelpContentStream.HelpTopic) topic.getUserObject()).page;
                onEdt(() -> { tree.setSelectionPath(new TreePath(topic.getPath())); return null; });
                SvnFixture.await(() -> page.getPage() != null && page.getPage().toString().endsWith(href));
                URL url = page.getPage();
                assertTrue(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + topic + "</h2>"), href);
            }
        } finally {
            onEdt(() -> { window.dispose(); return null; });
        }
    }
}
