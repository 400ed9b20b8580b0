/*
 * Fills a menu with one radio item per view mode, hierarchical and flat, and keeps the items so
 * their checked state follows the mode in the context's selection. setMode stores the new mode,
 * resyncs every item and has the browser rebuild its displayed tree. applyCurrentMode stamps the
 * mode on a tree before it is shown.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * An populator of a menu with items controlling the repository browser view mode.
 */
final class ViewModeMenuBuilder {
  private final Collection<ViewModeMenuItem> items = new ArrayList<ViewModeMenuItem>();

  final BranchViewContext context;
  private final BranchTagBrowser owner;

  public ViewModeMenuBuilder(@NotNull BranchTagBrowser owner, BranchViewContext context) {
    this.context = context;
    this.owner = owner;
  }

  public void populateMenu(PopupMenuBuilder menu) {
    menu.add(createModeItem(ViewMode.HIERARCHICAL));
    menu.add(createModeItem(ViewMode.FLAT));
  }

  public void applyCurrentMode(BranchItem tree) {
    tree.setMode(context.getSelection().getMode());
  }

  private Task createModeItem(ViewMode item) {
    final ViewModeMenuItem menuItem = new ViewModeMenuItem(this, item);
    menuItem.updateSelection();

    items.add(menuItem);
    return menuItem;
  }

  void setMode(ViewMode item) {
    // Choosing the mode already active returns early, skipping the resync and the tree rebuild.
    if (context.getSelection().getMode() == item) {
      return;
    }

    context.getSelection().setMode(item);

    for (ViewModeMenuItem menuItem : items) {
      menuItem.updateSelection();
    }

    owner.refreshSelection();
  }
}
