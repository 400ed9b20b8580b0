/*
 * Handles a finished job. It rejects null and runs a ResultTask built from this notifier and the
 * job on a new Executor.
 */
package talvatra;

class ResultNotifier implements ResultHandler2 {

  final ResultSource owner;

  ResultNotifier(ResultSource owner) {
    this.owner = owner;
  }

  public void handle(Job job) {
    if (job == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    new Executor().execute(new ResultTask(this, job));
  }

}
