package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Updates the accelerator field of the accelerators page to the rows selected in its table.
 */
final class AcceleratorSelectionListener implements TableEventListener, ListSelectionListener {
    private final AcceleratorsPanel panel;

    AcceleratorSelectionListener(AcceleratorsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            panel.refreshState();
        }
    }
}
