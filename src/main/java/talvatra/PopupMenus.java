package talvatra;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Helpers for building and showing popup menus.
 */
final class PopupMenus {
    private PopupMenus() {
    }

    /** Adds a menu item for the action. */
    static JMenuItem addItem(JPopupMenu menu, Action action) {
        return menu.add(action);
    }

    /** Shows the menu just below the component, left-aligned with it. */
    static void show(JComponent component, JPopupMenu menu) {
        menu.show(component, 0, component.getHeight());
    }

    /**
     * Prepares a built menu for use as a context menu: separators at the start, at the end and
     * next to another separator are removed. Returns the same menu.
     */
    static JPopupMenu wrap(JPopupMenu menu) {
        boolean lastWasSeparator = true;
        for (int i = 0; i < menu.getComponentCount(); ) {
            Component item = menu.getComponent(i);
            boolean separator = item instanceof JPopupMenu.Separator;
            if (separator && lastWasSeparator) {
                menu.remove(i);
                continue;
            }
            lastWasSeparator = separator;
            i++;
        }
        int last = menu.getComponentCount() - 1;
        if (last >= 0 && menu.getComponent(last) instanceof JPopupMenu.Separator) {
            menu.remove(last);
        }
        return menu;
    }
}
