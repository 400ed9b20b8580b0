/*
 * Adapts refresh callbacks by forwarding each refresh() to the handler's viewChanged().
 */
package talvatra;

class RefreshListener implements Refreshable {
  final TransactionRefreshHandler handler;

  RefreshListener(TransactionRefreshHandler handler) {
    this.handler = handler;
  }

  public void refresh() {
    handler.viewChanged();
  }
}
