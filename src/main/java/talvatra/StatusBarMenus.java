/*
 * Builds a popup with one action that copies a status bar label's text to the system clipboard.
 */
package talvatra;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * The context menu of the project window's status bar: copy the status text.
 */
final class StatusBarMenus {
    private StatusBarMenus() {
    }

    public static JPopupMenu getContextMenu(AppEnvironment environment) {
        final JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Copy Status Text") {
            public void actionPerformed(ActionEvent e) {
                // The invoker is the component the popup was shown on; when it is not a label, or
                // its text is null, nothing is copied.
                Component invoker = menu.getInvoker();
                String text = invoker instanceof JLabel ? ((JLabel) invoker).getText() : null;
                if (text != null) {
                    StringSelection contents = new StringSelection(text);
                    // The selection serves as both the contents and their owner.
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
                }
            }
        });
        return menu;
    }
}
