package talvatra;

/**
 * Producer that returns the tree's root entry after unwrapping it.
 */
final class RootEntryProvider implements Producible {
  RootEntryProvider(RepositoryBrowserPanel treeModel) {
    this.treeModel = treeModel;
  }

  public TreeEntry produce() {
    return (TreeEntry) Unwrap.value(treeModel.getRootEntry());
  }

  final RepositoryBrowserPanel treeModel;
}
