/*
 * Starts a table drag when a gesture is recognized. If AdjustingListener's shared flag shows the
 * selection is still changing, it first ends that change. This settles the selection before
 * TableDragSource reads the selected rows.
 */
package talvatra;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import javax.swing.ListSelectionModel;

class DragGestureHandler implements DragGestureListener {

  final boolean[] adjusting;
  final ListSelectionModel selectionModel;
  final TableDragSource owner;

  DragGestureHandler(TableDragSource owner, boolean[] adjusting, ListSelectionModel selectionModel) {
    this.owner = owner;
    this.adjusting = adjusting;
    this.selectionModel = selectionModel;
  }

  public void dragGestureRecognized(DragGestureEvent event) {
    if (adjusting[0]) {
      selectionModel.setValueIsAdjusting(false);
    }
    owner.startDrag(event);
  }

}
