package talvatra;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Opens a popup menu below the component that was clicked.
 */
final class PopupDisplay {
    private PopupDisplay() {
    }

    static void show(JComponent owner, JPopupMenu menu) {
        if (owner != null && menu != null) {
            menu.show(owner, 0, owner.getHeight());
        }
    }
}
