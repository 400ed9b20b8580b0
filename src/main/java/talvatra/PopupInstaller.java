package talvatra;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Opens popup menus attached to components.
 */
final class PopupInstaller {
    private PopupInstaller() {
    }

    /**
     * Shows the menu just below the component, aligned with its left edge.
     */
    public static void install(JComponent component, JPopupMenu menu) {
        if (menu != null && component.isShowing()) {
            menu.show(component, 0, component.getHeight());
        }
    }
}
