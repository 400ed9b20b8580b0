/*
 * Toggle action that is accepted while the selection is non-empty and its browser has a root. On
 * perform it sets the browser's filter to the toggle state.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 *  Selectable action that passes its filter state to the repository browser.
 */
public final class TreeNodeRefreshHandler extends ActionFilter<BrowserSelection> {

  public TreeNodeRefreshHandler(@NotNull BrowserSelection selection) {
    super(selection);
    setEnabled(true);
    setToggle(true);
    // Registered with the selection so that it hears about selection changes.
    selection.addListener(this);
  }


  @Override
  protected boolean accepts(@NotNull BrowserSelection context) {
    if (!context.isEmpty()) {
      RepositoryBrowserPanel tree = context.getBrowser();
      return tree.getRoot() != null;
    }
    return false;
  }

  @Override
  protected void perform(@NotNull Object context) {
    RepositoryBrowserPanel tree = ((BrowserSelection) context).getBrowser();
    tree.setFilter(isSelected());
    tree.beginUpdate();
  }
}
