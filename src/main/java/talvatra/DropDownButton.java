package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that opens a menu below itself; without a menu it is disabled.
 */
final class DropDownButton {
    private final String label;
    private JPopupMenu menu;

    DropDownButton(String label) {
        this.label = label;
    }

    /**
     * The menu to open; null for none.
     */
    void setMenu(JPopupMenu menu) {
        this.menu = menu;
    }

    /**
     * Creates the button in the container.
     */
    AbstractButton create(Container container) {
        final JButton button = ComponentFactory.addTo(new JButton(label + " \u25BE"), container);
        button.setEnabled(menu != null);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (menu != null) {
                    menu.show(button, 0, button.getHeight());
                }
            }
        });
        return button;
    }
}
