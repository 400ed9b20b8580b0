/*
 * Event-bus listener that queues a RepaintTask on every event, so the main frame's views refresh
 * later.
 */
package talvatra;

class EventBusHandler implements Listener {
  final MainFrame frame;
  
  EventBusHandler(MainFrame mainFrame) {
    this.frame = mainFrame;
  }

  public void handleEvent(TagBranchLayout event) {
    Initializer.invokeLater(new RepaintTask(this));
  }

  public void onEvent(Object event) {
    handleEvent((TagBranchLayout) event);
  }

}
