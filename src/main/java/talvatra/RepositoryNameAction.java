/*
 * Selection filter that describes the selected node by its repository URL string. As in
 * PathTextAction, createIfAvailable returns null when the selection's capabilities are
 * unavailable, and the constructor registers the new action as a filter on the selection context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RepositoryNameAction extends NodeFilter {
  public static RepositoryNameAction createIfAvailable(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (!selectionContext.getCapabilities().isAvailable()) {
      return null;
    }

    return new RepositoryNameAction(selectionContext);
  }

  private RepositoryNameAction(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super(selectionContext);
    selectionContext.addFilter(this);
  }

  @Override
  protected String describeNode(SelectedNode node) {
    // Describes a node by its repository URL, not by its path.
    return node.getUrl().getUrlString();
  }
}
