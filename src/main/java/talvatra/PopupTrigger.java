package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu where the platform's popup gesture happens on the component it listens to.
 */
final class PopupTrigger extends MouseAdapter {
    private final JPopupMenu menu;

    PopupTrigger(JPopupMenu menu) {
        this.menu = menu;
    }

    public void mousePressed(MouseEvent e) {
        show(e);
    }

    public void mouseReleased(MouseEvent e) {
        show(e);
    }

    private void show(MouseEvent e) {
        if (menu != null && e.isPopupTrigger() && e.getComponent().isShowing()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
