/*
 * Runs a Job on the panel's controls as one busy task with no progress handle, so the panel counts
 * it in its busy state without tracking it in activeTasks.
 */
package talvatra;

class ActionRunnable implements Runnable {
  final OperationPanel panel;
  final Job job;

  ActionRunnable(final OperationPanel panel, final Job job) {
    this.panel = panel;
    this.job = job;
  }

  public void run() {
    // actions have no corresponding task handle
    panel.startTask(null, CancelToken.createDefault());
    try {
      job.execute(panel.controls, JobMode.DEFAULT);
    } catch (CancelledException e) {
      // ignored
    } finally {
      panel.finishTask(null);
    }
  }
}
