/*
 * Forwards every table selection change to the panel's `updateSelection`, which keeps the select
 * button and the direct graph selection in step.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Test for valid selection in the table.
 */
class SelectionChangeListener implements ListSelectionListener {

    final RevisionSearchPanel panel;

    SelectionChangeListener(final RevisionSearchPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(final ListSelectionEvent e) {
        panel.updateSelection();
    }
}
