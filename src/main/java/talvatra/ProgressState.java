package talvatra;

/**
 * Whether a job is running, and the task that cancels it (enabled only while the job runs).
 */
final class ProgressState {
    private final boolean cancellable;
    private final CancelTask cancelTask;
    private volatile boolean running;
    private volatile boolean cancelled;

    ProgressState(boolean cancellable) {
        this.cancellable = cancellable;
        this.cancelTask = new CancelTask(this);
        this.cancelTask.setEnabled(false);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        cancelTask.setEnabled(cancellable && running && !cancelled);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The task that cancels the running job.
     */
    public Task getResult() {
        return cancelTask;
    }

    /**
     * Ends the job: nothing runs and nothing can be cancelled any more.
     */
    public void finish() {
        running = false;
        cancelTask.setEnabled(false);
    }

    /**
     * Makes the state ready for the next job.
     */
    public void reset() {
        cancelled = false;
        setRunning(running);
    }

    void cancel() {
        cancelled = true;
        cancelTask.setEnabled(false);
    }

    /**
     * Marks the owning state as cancelled.
     */
    static final class CancelTask extends Task {
        final ProgressState owner;

        CancelTask(ProgressState owner) {
            this.owner = owner;
            setLabel("Cancel");
        }

        @Override
        public void run() {
            owner.cancel();
        }
    }
}
