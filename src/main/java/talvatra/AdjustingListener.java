/*
 * Tracks whether the table's selection is still changing. It writes this into a one-element array
 * that it shares with DragGestureHandler.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AdjustingListener implements ListSelectionListener {

  final boolean[] adjusting;
  final TableDragSource owner;

  AdjustingListener(TableDragSource owner, boolean[] adjusting) {
    this.owner = owner;
    this.adjusting = adjusting;
  }

  public void valueChanged(ListSelectionEvent event) {
    // Every selection event overwrites the flag, so it always reflects the latest event.
    adjusting[0] = event.getValueIsAdjusting();
  }

}
