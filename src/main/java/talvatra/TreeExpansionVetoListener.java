/*
 * Stops Swing from expanding a tree node whose children aren't loaded yet and starts a
 * ChildrenLoadTask for it instead. The root entry and loaded nodes expand normally.
 */
package talvatra;

import java.util.Collections;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 *  Makes sure nodes added lazily get initialized appropriately.
 */
final class TreeExpansionVetoListener implements TreeWillExpandListener {
  public TreeExpansionVetoListener(ResultHandler2 repository, RepositoryBrowserPanel treeModel, ParentWindow parentWindow, RepoManager repoManager) {
    this.repository = repository;
    this.treeModel = treeModel;
    this.parentWindow = parentWindow;
    this.repoManager = repoManager;
  }

  public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
    TreePathNode node = (TreePathNode) event.getPath().getLastPathComponent();
    BrowserNode entry =(BrowserNode) node.getValue();
    // An unloaded node's expansion is vetoed in both paths below, whether or not a load starts.
    if (!(entry instanceof RepositoryRoot) && !entry.isLoaded()) {
      synchronized (this) {
        // Only one load runs at a time. While expanding is set, further requests are vetoed
        // without a load, and the flag stays set until resetExpanding is called.
        if (expanding) {
          throw new ExpandVetoException(event);
        }
        expanding = true;
      }

      // With no URL, no changed entries and no revision, only this node's path is loaded, from its
      // nearest present ancestor down.
      ChildrenLoadTask task = ChildrenLoadTask.create(treeModel.getRoot(), entry.getPath(), null,
          Collections.EMPTY_LIST, null, treeModel, this.repoManager.createRepository(), this.parentWindow);
      repository.handle(task);
      throw new ExpandVetoException(event);
    }
  }

  public void treeWillCollapse(TreeExpansionEvent event) {
  }

  /**
   * Allows the next expansion of an unloaded node to start a load.
   */
  public synchronized void resetExpanding() {
    expanding = false;
  }

  private boolean expanding;
  private final ResultHandler2 repository;
  private final RepositoryBrowserPanel treeModel;
  private final ParentWindow parentWindow;
  private final RepoManager repoManager;
}
