/*
 * Repeats a runOperation call on the event dispatch thread, where runOperationWith posts it when
 * it is called from another thread.
 */
package talvatra;

class DeferredRunnable2 implements Runnable {
  final Applier applier;
  final Callback request;
  final OperationPanel panel;

  DeferredRunnable2(final OperationPanel panel,
      final Applier applier,
      final Callback request) {
    this.panel = panel;
    this.applier = applier;
    this.request = request;
  }

  public void run() {
    panel.runOperation(applier, request);
  }
}
