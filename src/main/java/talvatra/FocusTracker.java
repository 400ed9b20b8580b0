/*
 * Tracks which browser component has focus in the owner's three-state loading field: FALSE for the
 * tree, TRUE for the table, and null when the focused component is disabled. Panels are refreshed
 * only when that state changes.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusTracker extends FocusAdapter implements TableEventListener
{
  final BranchTagBrowser owner;

  FocusTracker(BranchTagBrowser browser)
  {
    owner = browser;
  }

  @Override
  public void focusGained(FocusEvent event)
  {
    Component component = event.getComponent();
    this.owner.updateActiveView();

    if (!component.isEnabled())
    {
      this.owner.loading = null;
      return;
    }

    if (component == this.owner.treeView.getTree())
    {
      // Focus returning to the tree while loading is already FALSE stops here, so updatePanels
      // runs once per switch rather than on every focus event.
      if ((this.owner.loading != null) && (!this.owner.loading.booleanValue()))
      {
        return;
      }
      this.owner.loading = Boolean.FALSE;
    }
    else if (component == this.owner.tabs.getTable())
    {
      if ((this.owner.loading != null) && (this.owner.loading.booleanValue()))
      {
        return;
      }
      this.owner.loading = Boolean.TRUE;
    }
    // Also reached for components that are neither the tree nor the table, and then loading is
    // left unchanged.
    this.owner.updatePanels();
  }
}
