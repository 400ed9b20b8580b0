/*
 * Queued by EventBusHandler: it refreshes the view state and repaints the file table.
 */
package talvatra;

class RepaintTask implements Runnable {
  final EventBusHandler handler;
  RepaintTask(EventBusHandler anEventBusHandler) {
    this.handler = anEventBusHandler;
  }

  public void run() {
    handler.frame.viewState.refreshView();
    handler.frame.tableModel.getView().repaint();
  }

}
