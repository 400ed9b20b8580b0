/*
 * Plain Delete or Backspace in the accelerators table clears the key stroke of each selected
 * entry. It then refreshes the table and the panel state and consumes the event.
 */
package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;

/**
 * Delete or Backspace in the accelerators table removes the key stroke of the selected rows.
 */
final class ClearKeyAction extends KeyAdapter implements TableEventListener {
    private final AcceleratorsPanel panel;

    ClearKeyAction(AcceleratorsPanel panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent e) {
        // Any held modifier, such as Shift with Delete, lets the key pass untouched.
        if ((e.getKeyCode() != KeyEvent.VK_DELETE && e.getKeyCode() != KeyEvent.VK_BACK_SPACE) || e.getModifiersEx() != 0) {
            return;
        }
        for (Iterator i = panel.table.getSelectedItems().iterator(); i.hasNext(); ) {
            ((AcceleratorEntry) i.next()).setKeyStroke(null);
        }
        panel.table.refresh();
        panel.refreshState();
        e.consume();
    }
}
