package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that opens a popup menu below itself, e.g. "Sort By" with its sort orders.
 */
final class PopupMenuButton implements ActionListener {
    private final JButton button;
    private JPopupMenu menu;

    PopupMenuButton(String label) {
        button = new JButton(label);
        button.addActionListener(this);
    }

    void setMenu(JPopupMenu menu) {
        this.menu = menu;
        button.setEnabled(menu != null);
    }

    /**
     * Adds the button to the parent and returns it.
     */
    AbstractButton addTo(Container parent) {
        return ComponentFactory.addTo(button, parent);
    }

    public void actionPerformed(ActionEvent e) {
        if (menu != null) {
            menu.show(button, 0, button.getHeight());
        }
    }
}
