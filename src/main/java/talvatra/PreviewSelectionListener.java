/*
 * Calls the panel's updateFields on every selection event, so the choice rows follow the selected
 * table rows.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PreviewSelectionListener implements ListSelectionListener {
    final MergePreviewPanel owner;

    PreviewSelectionListener(MergePreviewPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        owner.updateFields();
    }

}
