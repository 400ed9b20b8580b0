/*
 * Runs a scheduled task between two debug log lines; if the task throws, the exception propagates
 * and the finished line is not written.
 */
package talvatra;

class LoggingRunnable implements Runnable {
    final String label;
    final Runnable task;
    final RunnableManager manager;

    LoggingRunnable(RunnableManager manager, String label, Runnable task) {
        this.manager = manager;
        this.label = label;
        this.task = task;
    }

    public void run() {
        RunnableManager.log.debug("starting runnable " + this.label);
        this.task.run();
        RunnableManager.log.debug("finished runnable " + this.label);
    }
}
