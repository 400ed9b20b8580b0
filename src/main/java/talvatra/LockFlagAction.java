/*
 * Action that sets the selected flag of every row in the table to one fixed value: true for the
 * add button, false for remove. It then signals a full data change so the table redraws.
 */
package talvatra;

import java.util.Iterator;

final class LockFlagAction extends Task {
    private final ListModel2 table;
    private final boolean lock;

    public LockFlagAction(ListModel2 table, boolean lock, String label) {
        this.table = table;
        this.lock = lock;
        setLabel(label);
    }

    @Override
    public void run() {
        Iterator it = this.table.getItems().iterator();
        while (it.hasNext()) {
            SelectableRevision revision = (SelectableRevision) it.next();
            revision.setSelected(this.lock);
        }
        this.table.fireTableDataChanged();
    }
}
