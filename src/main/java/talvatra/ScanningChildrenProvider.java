/*
 * Supplies the tree children of browser nodes. Loaded, failed or repository nodes return their own
 * children. Any other node gets a single placeholder ScanningNode until it has been loaded.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class ScanningChildrenProvider implements ChildrenProvider {

  public ScanningChildrenProvider() {}

  /**
   * @see ChildrenProvider#childrenOf(Object)
   */
  public List childrenOf(BrowserNode node) {
    // Placeholders are leaves, so they never spawn placeholders of their own.
    if (node instanceof ScanningNode) {
      return Collections.emptyList();
    }

    if (node.isLoaded() || node.isFailed() || node instanceof RepositoryNode) {
      return node.getChildren();
    } else {
      ScanningNode snode;
      if (node instanceof RepositoryNode && ((RepositoryNode)node).getError() != null) {
        // descend error to node
        snode = new ScanningNode(node, ((RepositoryNode) node).getError());
      } else {
        // The placeholder carries the localized "Scanning" label.
        snode = new ScanningNode(node, Labels.get("Scanning"));
      }

      return Collections.singletonList(snode);
    }
  }

  /**
   * @see ChildrenProvider#childrenOf(Object)
   */
  public List childrenOf(Object node) {
    // Casts and delegates, so an argument that is not a BrowserNode raises ClassCastException.
    return childrenOf((BrowserNode) node);
  }

}
