/*
 * Selection filter that describes the selected node by its path. createIfAvailable returns null
 * when the selection's capabilities are unavailable; otherwise the new action registers itself as
 * a filter on the selection context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class PathTextAction extends NodeFilter {
  public static PathTextAction createIfAvailable(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (!selectionContext.getCapabilities().isAvailable()) {
      return null;
    }

    return new PathTextAction(selectionContext);
  }

  private PathTextAction(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super(selectionContext);
    selectionContext.addFilter(this);
  }

  @Override
  protected String describeNode(SelectedNode node) {
    return node.getPath();
  }
}
