/*
 * Wraps an ApplyConfigurationAction in a Runnable that only calls its refresh, so setSuppressed
 * can queue that refresh on the Swing thread.
 */
package talvatra;

class ActionStateUpdater implements Runnable {
  final ApplyConfigurationAction action;

  ActionStateUpdater(ApplyConfigurationAction action) {
    this.action = action;
  }

  @Override
  public void run() {
    action.refresh();
  }
}
