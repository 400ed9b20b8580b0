/*
 * Puts a button with the stored label into the parent container; each click shows the current
 * popup menu with its top-left corner at the button's bottom edge, so the popup may be set before
 * or after createButton.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that opens a popup menu below itself.
 */
final class MenuPanel {
    private final String label;
    private JPopupMenu popupMenu;

    MenuPanel(String label) {
        this.label = label;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public JButton createButton(Container parent) {
        final JButton button = ComponentFactory.addTo(new JButton(label), parent);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Until setPopupMenu supplies a menu, clicks do nothing.
                if (popupMenu != null) {
                    popupMenu.show(button, 0, button.getHeight());
                }
            }
        });
        return button;
    }
}
