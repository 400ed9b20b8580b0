/*
 * Runs the dialog's preview action for a previewable row and its apply action otherwise, each only
 * when enabled. It relies on dialog.actions being set, which happens in onAttach.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDoubleClickHandler implements ActionListener {
    final BaseTable table;
    final PatchPreviewDialog dialog;

    TableDoubleClickHandler(
            PatchPreviewDialog patchPreviewDialog_,
            BaseTable baseTable) {
        dialog = patchPreviewDialog_;
        table = baseTable;
    }

    public void actionPerformed(ActionEvent actionevent) {
        PatchFileEntry patchfile =
                (PatchFileEntry) TableUtils
                        .getSelectedItem(table);
        if (patchfile != null
                && patchfile.getState() == PatchFileState.PREVIEWABLE) {
            Task smartaction =
                    dialog.actions
                            .getPreviewAction();
            if (smartaction.isEnabled()) {
                smartaction
                        .actionPerformed(null);
            }
        } else {
            // Also taken when no row is selected; apply gets the original event, while preview
            // above gets null.
            Task smartaction =
                    dialog.actions
                            .getApplyAction();
            if (smartaction.isEnabled()) {
                smartaction
                        .actionPerformed(actionevent);
            }
        }
    }
}
