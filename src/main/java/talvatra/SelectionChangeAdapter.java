/*
 * Forwards every selection-model event to SelectionHandler.onSelectionChanged, including events
 * fired while the selection is still changing. TableBuilder installs it per handler.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeAdapter implements ListSelectionListener {

  final SelectionHandler handler;
  final TableBuilder owner;

  SelectionChangeAdapter(TableBuilder owner, SelectionHandler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  public void valueChanged(ListSelectionEvent event) {
    handler.onSelectionChanged();
  }

}
