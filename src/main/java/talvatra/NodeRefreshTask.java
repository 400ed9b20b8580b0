/*
 * Reloads the root and every node that was already loaded, all in one BrowserTreeLoader call, then
 * queues RefreshCompletion through Initializer.invokeLater.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 *  Reloads the loaded nodes in the tree.
 */
final class NodeRefreshTask extends SvnOperation {

  public NodeRefreshTask(@NotNull RepositoryRoot node, @NotNull RepositoryBrowserPanel treeModel,
                         @NotNull Repository2 repository2, @NotNull ParentWindow parent) {
    super(repository2, parent);
    this.treeModel = treeModel;
    this.root = node;
  }

  @Override
  public void runOperation(Repository repository, ProgressMonitor revision, CancelMonitor options) throws SVNException {
    List/*<TreeEntry>*/loadedContainers = new ArrayList();
    List/*<TreeEntry>*/containers = new ArrayList();
    containers.add(root);
    // Breadth-first walk from the root. Every node's children are queued, but only loaded nodes
    // and the root are reloaded.
    while (!containers.isEmpty()) {
      BrowserNode container = (BrowserNode) containers.remove(0);
      if (container.isLoaded() || container == root) {
        loadedContainers.add(container);
      }
      containers.addAll(container.getChildren());
    }

    try {
      BrowserTreeLoader loader = new BrowserTreeLoader(root, treeModel.getSnapshot());
      loader.load(loadedContainers, repository, revision, options);
    }
    finally {
      // Cleared even when loading fails. RefreshCompletion is queued only on success, since an
      // exception leaves the method here.
      treeModel.clearLoading();
    }

    Initializer.invokeLater(new RefreshCompletion(this));
  }

  final RepositoryBrowserPanel treeModel;
  private final RepositoryRoot root;
}
