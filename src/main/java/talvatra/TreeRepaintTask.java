/*
 * Runnable that repaints the tree shown in a repository browser panel's tree view.
 */
package talvatra;

class TreeRepaintTask implements Runnable {

  final RepositoryBrowserPanel panel;

  TreeRepaintTask(RepositoryBrowserPanel panel) {
    this.panel = panel;
  }

  public void run() {
    panel.treeView.getTree().repaint();
  }

}
