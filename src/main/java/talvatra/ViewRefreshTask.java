/*
 * Wraps a controller refresh in a Runnable so it can be scheduled to run later.
 */
package talvatra;

class ViewRefreshTask implements Runnable {

  final BrowserController controller;

  ViewRefreshTask(BrowserController controller) {
    this.controller = controller;
  }

  public void run() {
    controller.refresh();
  }

}
