/*
 * Reports the chosen link of the merge table's selected row to a RevisionSelectionListener2 each
 * time the selection settles, or null when nothing is selected.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener2 implements ListSelectionListener {
    final RevisionSelectionListener2 listener;
    final MergeSelectionPanel panel;

    SelectionChangeListener2(MergeSelectionPanel panel, RevisionSelectionListener2 listener) {
        this.panel = panel;
        this.listener = listener;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Events sent while the selection is still adjusting are skipped, so the listener hears
        // once per finished change.
        if (event.getValueIsAdjusting()) {
            return;
        }

        MergeRow selected = (MergeRow) TableUtils.getSelectedRow(this.panel.tableModel.getTable());
        this.listener.onRevisionSelected(selected != null ? selected.getSelectedRevision() : null);
    }
}
