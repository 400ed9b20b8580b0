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
 * Shows in a status bar label the description of the menu item the user points at in a window's
 * menu bar, and clears it when the menu closes.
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
            Window window = frame.getWindow();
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
