/*
 * Refreshes the selection model, and with it every registered action, on each caret move in the
 * annotated text.
 */
package talvatra;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class RevisionCaretListener implements CaretListener {
  final AnnotateSelectionModel model;

  RevisionCaretListener(AnnotateSelectionModel model2) {
    this.model = model2;
  }

  public void caretUpdate(CaretEvent event) {
    model.refresh();
  }
}
