/*
 * Calls beginUpdate and then endUpdate on the tree of the given NodeRefreshTask after its reload.
 */
package talvatra;

class RefreshCompletion implements Runnable {

    RefreshCompletion(NodeRefreshTask task) {
      this.task = task;
    }

    public void run() {
      task.treeModel.beginUpdate();
      task.treeModel.endUpdate();
    }

    final NodeRefreshTask task;
}
