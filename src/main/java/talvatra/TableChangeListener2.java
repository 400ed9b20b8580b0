/*
 * Re-reports the selected row's chosen link on every table model change. A row can get a new
 * revision, or the rows can be replaced, without the table selection changing. Null is sent when
 * no row is selected.
 */
package talvatra;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener2 implements TableModelListener {
    final RevisionSelectionListener2 listener;
    final MergeSelectionPanel panel;

    TableChangeListener2(MergeSelectionPanel panel, RevisionSelectionListener2 listener) {
        this.panel = panel;
        this.listener = listener;
    }

    public void tableChanged(TableModelEvent event) {
        MergeRow selected = (MergeRow) TableUtils.getSelectedRow(this.panel.tableModel.getTable());
        this.listener.onRevisionSelected(selected != null ? selected.getSelectedRevision() : null);
    }
}
