package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Follows the tree selection: refreshes the browser controller, or the owner's filtered items,
 * on every tree selection change.
 */
class TreeSelectionHandler implements TreeSelectionListener {

  final BrowserController controller;
  final BranchTagBrowser owner;

  TreeSelectionHandler(BrowserController controller) {
    this.controller = controller;
    this.owner = null;
  }

  TreeSelectionHandler(BranchTagBrowser browser)
  {
    this.controller = null;
    owner = browser;
  }

  public void valueChanged(TreeSelectionEvent e) {
    if (controller != null) {
      controller.refresh();
    } else {
      this.owner.updateFilteredItems();
    }
  }

}
