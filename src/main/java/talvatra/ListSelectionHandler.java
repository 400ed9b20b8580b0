/*
 * Refreshes the browser controller whenever a list selection settles.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {

  final BrowserController controller;

  ListSelectionHandler(BrowserController controller) {
    this.controller = controller;
  }

  public void valueChanged(ListSelectionEvent e) {
    // Intermediate events during a selection drag are skipped, so refresh runs once per final
    // selection.
    if (e.getValueIsAdjusting()) {
      return;
    }
    controller.refresh();
  }

}
