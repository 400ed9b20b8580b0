/*
 * On every table model event, whatever rows it names, has the owning panel's state recount.
 */
package talvatra;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
    final ChangeListPanel owner;

    TableChangeListener(ChangeListPanel owner) {
        this.owner = owner;
    }

    public void tableChanged(TableModelEvent event) {
        this.owner.state.updateCounts();
    }
}
