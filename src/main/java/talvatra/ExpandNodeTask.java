/*
 * Selects a tree node after loading, run later through Initializer.invokeLater. Inside one
 * begin/end update, it selects the nearest visible ancestor of node when the tree's root entry
 * still equals parentNode. Failing that, it looks up fallbackNode if one is given, or else selects
 * the repository root. It does nothing while the tree is busy.
 */
package talvatra;

final class ExpandNodeTask implements Runnable {
  ExpandNodeTask(RepositoryBrowserPanel tree, RepositoryPath entryPath, RepositoryPath root, RepositoryPath defaultNode) {
    this.treeModel = tree;
    node = entryPath;
    parentNode = root;
    fallbackNode = defaultNode;
  }

  public void run() {
    if (treeModel.isBusy()) {
      return;
    }
    treeModel.beginUpdate();
    RepositoryPath nodePath = ChildrenLoadTask.findVisibleAncestor(node, treeModel);
    if (nodePath != null) {
      BrowserNode entry = ChildrenLoadTask.findEntry(nodePath, treeModel);
      // If the tree's root entry has changed since the task was created, no entry is selected.
      if (CompareUtil.equalsNullSafe(ChildrenLoadTask.findRootNode(treeModel), parentNode)) {
        treeModel.selectEntry(nodePath, entry);
      }
    }
    else if (fallbackNode != null) {
      ChildrenLoadTask.findEntry(fallbackNode, treeModel);
    }
    else {
      treeModel.selectPath(RepositoryPath.ROOT);
    }
    treeModel.endUpdate();
  }

  final RepositoryBrowserPanel treeModel;
  final RepositoryPath node;
  final RepositoryPath parentNode;
  final RepositoryPath fallbackNode;
}
