/*
 * A Runnable that, when run, calls notifyChanged on the move job's completion callback.
 */
package talvatra;

class MoveFilesCompleteTask implements Runnable {
  final MoveFilesToChangeSetJob job;

  MoveFilesCompleteTask(MoveFilesToChangeSetJob job) {
    this.job = job;
  }

  public void run() {
    job.completion.notifyChanged();
  }
}
