/*
 * Opens the menu at the pointer on either press or release, whichever the platform reports as the
 * popup trigger; a null menu makes the listener do nothing.
 */
package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a context menu where the user asks for it with the mouse.
 */
public final class PopupSupport extends MouseAdapter {
    private final JPopupMenu menu;

    private PopupSupport(JPopupMenu menu) {
        this.menu = menu;
    }

    /**
     * The only way to create one, as the constructor is private.
     */
    public static PopupSupport of(JPopupMenu menu) {
        return new PopupSupport(menu);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showIfTrigger(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showIfTrigger(e);
    }

    private void showIfTrigger(MouseEvent e) {
        if (e.isPopupTrigger() && menu != null) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
