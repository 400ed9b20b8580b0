/*
 * Keeps the picker's OK action in step with its table by asking the dialog to re-check the OK
 * button on every selection change, whether still adjusting or not.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OkButtonUpdater implements ListSelectionListener {
    final RevisionPickerDialog dialog;

    OkButtonUpdater(RevisionPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent event) {
        this.dialog.updateOkButton();
    }
}
