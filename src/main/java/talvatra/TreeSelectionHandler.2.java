package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Refreshes the owner's filter on every tree selection change.
 */
class TreeSelectionHandler
  implements TreeSelectionListener
{
  final BranchTagBrowser owner;

  TreeSelectionHandler(BranchTagBrowser browser)
  {
    owner = browser;
  }

  public void valueChanged(TreeSelectionEvent event)
  {
    this.owner.refreshFilter();
  }
}
