package talvatra;

import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Binds status bar texts to what they show: a window's menu item descriptions (the description of
 * the item the user points at, cleared when the menu closes), or a progress config's text.
 */
final class StatusBinding {
    private StatusBinding() {
    }

    public static void bind(@NotNull MenuItemSourceHolder frame, @NotNull StatusLabel label, @NotNull LabelOptions options) {
        label.setOptions(options);
        // Listens to the menus only while the label is displayable, so a closed window is let go.
        label.addHierarchyListener(new MenuDescriptionListener(frame, label));
    }

    /**
     * Shows the text of the config in the status model under the key, now and whenever it
     * changes.
     */
    public static void bind(@NotNull ProgressConfig config, @NotNull StatusModel model, @NotNull Comparable key) {
        ConfigTextListener listener = new ConfigTextListener(config, model, key);
        config.addChangeListener(listener);
        listener.stateChanged(null);
    }

    /**
     * Copies a config's text into a status model.
     */
    static final class ConfigTextListener implements ChangeListener {
        final ProgressConfig config;
        final StatusModel model;
        final Comparable key;

        ConfigTextListener(ProgressConfig config, StatusModel model, Comparable key) {
            this.config = config;
            this.model = model;
            this.key = key;
        }

        public void stateChanged(ChangeEvent e) {
            model.set(key, config.getText());
        }
    }

    /**
     * Follows the menu selection of the window while the label is on screen.
     */
    static final class MenuDescriptionListener implements ChangeListener, HierarchyListener {
        final MenuItemSourceHolder frame;
        final StatusLabel label;
        private boolean listening;

        MenuDescriptionListener(MenuItemSourceHolder frame, StatusLabel label) {
            this.frame = frame;
            this.label = label;
        }

        public void hierarchyChanged(HierarchyEvent e) {
            if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == 0) {
                return;
            }
            if (label.isDisplayable() && !listening) {
                MenuSelectionManager.defaultManager().addChangeListener(this);
                listening = true;
            } else if (!label.isDisplayable() && listening) {
                MenuSelectionManager.defaultManager().removeChangeListener(this);
                listening = false;
            }
        }

        public void stateChanged(ChangeEvent e) {
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            if (path.length == 0) {
                label.setText("");
                return;
            }
            // The file editor binds its label before its window is attached, with no holder yet.
            Window window = frame != null ? frame.getWindow() : SwingUtilities.getWindowAncestor(label);
            if (!(path[0] instanceof JMenuBar) || SwingUtilities.getWindowAncestor((JMenuBar) path[0]) != window) {
                return;
            }
            MenuElement last = path[path.length - 1];
            String text = "";
            if (last instanceof JMenuItem && ((JMenuItem) last).getAction() != null) {
                Object description = ((JMenuItem) last).getAction().getValue(Action.SHORT_DESCRIPTION);
                text = description != null ? description.toString() : "";
            }
            label.setText(text);
        }
    }
}
