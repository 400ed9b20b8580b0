/*
 * Queues jobs onto one daemon thread, so they run one at a time in submit order. Each run marks
 * the view and focus group busy, and for the DEFAULT style sets the progress fraction to 0 before
 * the job and to 1 after it. Runtime failures are logged instead of ending the thread. dispose
 * blocks new jobs, raises the cancel flag the running job sees, and shuts the queue down.
 */
package talvatra;

import javax.swing.SwingUtilities;

/**
 * Runs the background jobs of the transactions view one after another on a thread of its own,
 * showing their progress in the view's progress panel and keeping the view busy meanwhile.
 */
final class TransactionProgressHandler implements ResultHandler2 {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.transaction");

    private final ProgressIndicatorPanel progress;
    private final ProgressStyle style;
    private final FocusGroup focusGroup;
    private final WorkerQueue queue = new WorkerQueue();
    private final Cancellation cancel = new Cancellation();
    private TransactionView view;
    /**
     * Set by dispose; handle checks it before queueing.
     */
    private boolean disposed;

    TransactionProgressHandler(ProgressIndicatorPanel progress, ProgressStyle style, FocusGroup focusGroup) {
        this.progress = progress;
        this.style = style;
        this.focusGroup = focusGroup;
    }

    /**
     * The view whose busy state follows the jobs.
     */
    public void attach(TransactionView view) {
        this.view = view;
    }

    public void handle(Job job) {
        if (!disposed) {
            queue.submit(new JobRun(this, job));
        }
    }

    public void dispose() {
        disposed = true;
        cancel.setCancelled(true);
        queue.shutdown();
    }

    void run(Job job) {
        // Busy is set before the job and cleared in finally, so a failing job still makes the view
        // usable again.
        setBusy(true);
        try {
            if (style == ProgressStyle.DEFAULT) {
                progress.setFraction(0);
            }
            job.execute(progress, cancel);
        } catch (RuntimeException e) {
            LOG.error("Transactions job failed: " + e.getMessage(), e);
        } finally {
            if (style == ProgressStyle.DEFAULT) {
                progress.setFraction(1.0);
            }
            setBusy(false);
        }
    }

    /**
     * Called on the worker thread, so the Swing changes are posted to the event thread. The focus
     * group is disabled while busy, and an unattached or disposed view is left alone.
     */
    private void setBusy(final boolean busy) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (focusGroup != null) {
                    focusGroup.setEnabled(!busy);
                }
                if (view != null && !view.isDisposed()) {
                    view.setBusy(busy);
                }
            }
        });
    }

    /**
     * Cancelled when the view is disposed.
     */
    private static final class Cancellation implements CancelMonitor {
        /**
         * Volatile because dispose sets it on one thread while the job reads it on the worker
         * thread.
         */
        private volatile boolean cancelled;

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    private static final class JobRun implements Runnable {
        private final TransactionProgressHandler owner;
        private final Job job;

        JobRun(TransactionProgressHandler owner, Job job) {
            this.owner = owner;
            this.job = job;
        }

        public void run() {
            owner.run(job);
        }
    }

    /**
     * A single daemon thread working off the submitted runnables in order.
     */
    private static final class WorkerQueue {
        /**
         * A daemon thread, so waiting jobs do not keep the JVM from exiting.
         */
        private final java.util.concurrent.ExecutorService executor =
                java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "transactions");
                    thread.setDaemon(true);
                    return thread;
                });

        void submit(Runnable runnable) {
            executor.submit(runnable);
        }

        void shutdown() {
            // shutdownNow interrupts the running job and drops the queued ones.
            executor.shutdownNow();
        }
    }
}
