/*
 * A Runnable that, when run, tells the job's change set holder that its change sets have changed.
 */
package talvatra;

class AssignCompleteTask implements Runnable {
  final AssignToChangeSetJob job;

  AssignCompleteTask(AssignToChangeSetJob job) {
    this.job = job;
  }

  public void run() {
    job.context2.notifyChanged();
  }
}
