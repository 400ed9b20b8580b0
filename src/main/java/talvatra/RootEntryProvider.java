/*
 * Returns the tree root's value as a BrowserNode. ChildrenLoadTask.findRootNode runs it through
 * Initializer.invokeAndWait.
 */
package talvatra;

final class RootEntryProvider implements Producible {
  RootEntryProvider(RepositoryBrowserPanel treeModel) {
    this.treeModel = treeModel;
  }

  public BrowserNode produce() {
    return (BrowserNode) treeModel.getTreeRoot().getValue();
  }

  final RepositoryBrowserPanel treeModel;
}
