/*
 * Builds buttons that share one label, one enabled state and one popup menu; createButton may be
 * called for several parents, and each button it makes is kept. setEnabled updates the flag and
 * every kept button, and new buttons start from the flag. The menu is read when a button is
 * clicked, so setPopupMenu may come before or after the buttons exist; with no menu a click does
 * nothing.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A button that opens a popup menu below itself.
 */
final class PopupButton {
    private final String text;
    private final List buttons = new ArrayList();
    private JPopupMenu popupMenu;
    private boolean enabled = true;

    PopupButton(String text) {
        this.text = text;
    }

    void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            ((AbstractButton) it.next()).setEnabled(enabled);
        }
    }

    AbstractButton createButton(Container parent) {
        final JButton button = ComponentFactory.addTo(new JButton(text), parent);
        button.setEnabled(enabled);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (popupMenu != null) {
                    PopupMenus.show(button, popupMenu);
                }
            }
        });
        buttons.add(button);
        return button;
    }

    JComponent createComponent(Container parent) {
        // Gives the same button as createButton, typed as a JComponent.
        return createButton(parent);
    }
}
