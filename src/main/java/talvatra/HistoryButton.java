/*
 * Drops a popup menu below a button. The menu may be set before or after the button exists:
 * createButton reads the current menu to decide whether the button starts enabled, and
 * setPopupMenu updates that state once the button exists. A click shows the menu at the button's
 * lower-left corner.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that drops down a menu of earlier entries; it is disabled while there are none.
 */
final class HistoryButton {
    private final String label;
    private JButton button;
    private JPopupMenu popupMenu;

    HistoryButton(String label) {
        this.label = label;
    }

    AbstractButton createButton(Container parent) {
        button = ComponentFactory.addTo(new JButton(label), parent);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (popupMenu != null) {
                    popupMenu.show(button, 0, button.getHeight());
                }
            }
        });
        // Starts enabled only if a menu was set before the button was made.
        button.setEnabled(popupMenu != null);
        return button;
    }

    void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
        // Before createButton there is no button yet; the new menu's state is picked up when the
        // button is created.
        if (button != null) {
            button.setEnabled(popupMenu != null);
        }
    }
}
