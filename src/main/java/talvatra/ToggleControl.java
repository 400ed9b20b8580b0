package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Runs background jobs for a dialog or page: while a job runs, a progress bar shows and the
 * subclass is told through onToggle(true) so it can lock its input; onToggle(false) follows when
 * the job has ended. A job's failure is shown over the owner.
 */
abstract class ToggleControl {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.jobs");

    private final AppContext runner;
    private final boolean showProgress;
    private final ModelValue owner;
    private final JProgressBar progressBar = new JProgressBar();
    private volatile boolean cancelled;
    private boolean running;
    private int pending;

    protected ToggleControl(AppContext runner, boolean showProgress, ModelValue owner) {
        this.runner = runner;
        this.showProgress = showProgress;
        this.owner = owner;
        progressBar.setIndeterminate(true);
        progressBar.setVisible(false);
    }

    /**
     * Told true when a job starts and false when it has ended, on the event thread.
     */
    protected abstract void onToggle(boolean running);

    /**
     * The progress bar, shown while a job runs.
     */
    public JComponent createView(Container parent) {
        return ComponentFactory.addTo(progressBar, parent);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Cancels the running job.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the job in the background; a job started while another runs waits for it.
     */
    public void apply(Job job) {
        Initializer.assertEventThread();
        pending++;
        running = true;
        cancelled = false;
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(false);
        progressBar.setString(null);
        progressBar.setVisible(showProgress);
        onToggle(true);
        runner.submit(new JobRun(this, job));
    }

    void runJob(Job job) {
        try {
            job.execute(new BarMonitor(progressBar), new Cancel(this));
        } catch (RuntimeException e) {
            LOG.error(e.getMessage(), e);
            SwingUtilities.invokeLater(new Failure(owner, e));
        } finally {
            SwingUtilities.invokeLater(new Finish(this));
        }
    }

    void finish() {
        if (--pending > 0) {
            return;
        }
        running = false;
        progressBar.setVisible(false);
        onToggle(false);
    }

    private static final class JobRun implements Runnable {
        private final ToggleControl control;
        private final Job job;

        JobRun(ToggleControl control, Job job) {
            this.control = control;
            this.job = job;
        }

        public void run() {
            control.runJob(job);
        }
    }

    private static final class Finish implements Runnable {
        private final ToggleControl control;

        Finish(ToggleControl control) {
            this.control = control;
        }

        public void run() {
            control.finish();
        }
    }

    private static final class Failure implements Runnable {
        private final ModelValue owner;
        private final RuntimeException error;

        Failure(ModelValue owner, RuntimeException error) {
            this.owner = owner;
            this.error = error;
        }

        public void run() {
            Dialogs.showError("Error", error.getMessage(), null, false, owner.getParentWindow());
        }
    }

    private static final class Cancel implements CancelMonitor {
        private final ToggleControl control;

        Cancel(ToggleControl control) {
            this.control = control;
        }

        public boolean isCancelled() {
            return control.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            control.cancelled = cancelled;
        }
    }

    /**
     * Shows the job's fraction on the bar; the bar is indeterminate until a fraction arrives.
     */
    private static final class BarMonitor implements ProgressMonitor {
        private final JProgressBar bar;

        BarMonitor(JProgressBar bar) {
            this.bar = bar;
        }

        public void setStatus(final String status) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    bar.setStringPainted(status != null);
                    bar.setString(status);
                }
            });
        }

        public void setFraction(final double fraction) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    bar.setIndeterminate(false);
                    bar.setValue((int) Math.round(fraction * 100));
                }
            });
        }
    }
}
