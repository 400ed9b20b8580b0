/*
 * Listens to a table's column model and rebuilds the owning view's snapshot of root nodes whenever
 * a column is added, removed or moved; margin and selection changes do nothing.
 */
package talvatra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class ColumnChangeHandler implements TableColumnModelListener  {
  final StatusTreeView2 owner;

  ColumnChangeHandler(StatusTreeView2 owner) {
    this.owner = owner;
  }

  /**
   * Each of the three structural events calls the same reloadNodes, which copies the tree model's
   * current root nodes under the owner's lock.
   */
  public void columnAdded(TableColumnModelEvent tableColumnModelEvent) {
    owner.reloadNodes();
  }

  public void columnRemoved(TableColumnModelEvent tableColumnModelEvent) {
    owner.reloadNodes();
  }

  public void columnMoved(TableColumnModelEvent tableColumnModelEvent) {
    owner.reloadNodes();
  }

  public void columnMarginChanged(ChangeEvent changeEvent) {
  }

  public void columnSelectionChanged(ListSelectionEvent listSelectionEvent) {
  }

}
