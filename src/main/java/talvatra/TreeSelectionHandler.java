package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Refreshes the browser controller on every tree selection change.
 */
class TreeSelectionHandler implements TreeSelectionListener {

  final BrowserController controller;

  TreeSelectionHandler(BrowserController controller) {
    this.controller = controller;
  }

  public void valueChanged(TreeSelectionEvent e) {
    controller.refresh();
  }

}
