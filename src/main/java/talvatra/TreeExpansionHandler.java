/*
 * Passes the last node of each expanded tree path to the owning view's onNodeExpanded; collapses
 * are ignored.
 */
package talvatra;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class TreeExpansionHandler implements TreeExpansionListener {
  final StatusTreeView2 owner;

  TreeExpansionHandler(StatusTreeView2 owner) {
    this.owner = owner;
  }


  public void treeExpanded(TreeExpansionEvent treeExpansionEvent) {
    // The cast requires the tree's path components to be TreePathNode instances.
    final TreePathNode expanded = (TreePathNode)treeExpansionEvent.getPath().getLastPathComponent();
    owner.onNodeExpanded(expanded);
  }

  public void treeCollapsed(TreeExpansionEvent treeExpansionEvent) {
  }
}
