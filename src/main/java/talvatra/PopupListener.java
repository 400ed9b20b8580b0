package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a context menu where the platform's popup trigger (usually the right mouse button) is
 * used on a component.
 */
public final class PopupListener extends MouseAdapter {
    private final JPopupMenu menu;

    public PopupListener(JPopupMenu menu) {
        this.menu = menu;
    }

    public void mousePressed(MouseEvent e) {
        showIfTrigger(e);
    }

    public void mouseReleased(MouseEvent e) {
        showIfTrigger(e);
    }

    private void showIfTrigger(MouseEvent e) {
        if (e.isPopupTrigger() && e.getComponent().isShowing()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
