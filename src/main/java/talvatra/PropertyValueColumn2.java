/*
 * A column that shows, for each node, how its repository URL matches the tag and branch layout
 * found for that URL, and sorts by that text. findProperty goes from URL to layout to compiled
 * layout and returns null at any gap. getValue and compare both use it with the shared client
 * context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PropertyValueColumn2 extends BaseColumn {
  private final ClientContext propertyCache;

  public PropertyValueColumn2(ClientContext propertyCache) {
    super(StatusColumns.getPropertyValueTitle());
    this.propertyCache = propertyCache;
  }


  public int compare(@NotNull ModelNode node1, @NotNull ModelNode node2, boolean descending) {
    LayoutMatch match1 = findProperty(node1, propertyCache);
    LayoutMatch match2 = findProperty(node2, propertyCache);

    // A node without a match sorts after one with a match in both directions, because this branch
    // skips applyDescending; a missing match against a found one gives 1.
    if (match1 == null) {
      return match2 == null ? 0 : 1;
    }

    if (match2 == null) {
      return -1;
    }

    // Two matches compare by their described text, with null text first before descending reverses
    // the order.
    return CompareUtil.applyDescending(CompareUtil.compareNullsFirst(LayoutMatch.describe(match1), LayoutMatch.describe(match2)), descending);
  }

  @Nullable
  public String getValue(@NotNull ModelNode uiNode) {
    final LayoutMatch match = findProperty(uiNode, propertyCache);
    return match == null ? null : LayoutMatch.describe(match);
  }

  @Nullable
  private static LayoutMatch findProperty(ModelNode nB, ClientContext cache) {
    final RepositoryUrl repositoryUrl = nB.getUrl();

    if (repositoryUrl == null) {
      return null;
    }

    final TagBranchLayout tagBranchLayout = cache.findLayout(repositoryUrl, true);
    if (tagBranchLayout == null) {
      return null;
    }

    final CompiledLayout compiledLayout = tagBranchLayout.getCompiledLayout();
    if (compiledLayout == null) {
      return null;
    }

    return compiledLayout.match(repositoryUrl);
  }
  @Override
  public String getCellText(Object node) {
     return getValue((ModelNode)node);
  }

  public int compare(Object node1, Object node2, boolean descending) {
     return compare((ModelNode)node1, (ModelNode)node2, descending);
  }
}
