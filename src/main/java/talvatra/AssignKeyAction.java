package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * F2 in the accelerators table: moves the focus to the accelerator field to type a new key.
 */
final class AssignKeyAction implements ActionListener {
    private final AcceleratorsPanel panel;

    AssignKeyAction(AcceleratorsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (panel.acceleratorField.isEnabled()) {
            panel.acceleratorField.requestFocus();
        }
    }
}
