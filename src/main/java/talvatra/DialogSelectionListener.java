/*
 * Re-checks the owning revision dialog's OK button each time the log table's selection changes.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DialogSelectionListener implements ListSelectionListener {
    final RevisionBrowseDialog dialog;

    DialogSelectionListener(RevisionBrowseDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent event) {
        dialog.updateOkState();
    }
}
