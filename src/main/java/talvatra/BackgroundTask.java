package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Runs a wizard's jobs in the background: while a job runs, the wizard's header shows its
 * progress and the wizard's buttons (and, unless kept enabled, the page) cannot be used.
 */
class BackgroundTask {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.wizard");

    private final WizardDialog2 dialog;
    private final boolean pageEnabled;
    private final AppContext appContext;
    private CancelToken cancelToken;

    /**
     * @param pageEnabled whether the page stays usable while a job runs
     */
    BackgroundTask(@NotNull WizardDialog2 dialog, boolean pageEnabled, @NotNull AppContext appContext) {
        this.dialog = dialog;
        this.pageEnabled = pageEnabled;
        this.appContext = appContext;
    }

    /**
     * Makes the page usable; called once the wizard's components exist.
     */
    public void start() {
        setEnabledState(true);
    }

    /**
     * Starts the job on the background executor; must be called on the event thread.
     *
     * @param description shown in the wizard's header until the job reports its own status
     */
    public void runTask(String title, String description, @NotNull final Job job) {
        Initializer.assertEventThread();
        final CancelToken token = CancelToken.create(true);
        cancelToken = token;
        dialog.setHeaderText(description != null ? description : title);
        // The buttons wait for the job: a page may go on only from the state the job leaves.
        dialog.getButtons().setEnabled(false);
        if (!pageEnabled) {
            setEnabledState(false);
        }
        appContext.submit(new JobRun(this, title, job, token));
    }

    /**
     * Asks the running job, if any, to stop.
     */
    public void cancel() {
        if (cancelToken != null) {
            cancelToken.setCancelled(true);
        }
    }

    /**
     * Makes the page usable or not; subclasses also update their own components.
     */
    protected void setEnabledState(boolean enabled) {
        dialog.getPageComponent(dialog.getCurrentPage()).setEnabled(enabled);
    }

    final void finished(CancelToken token) {
        if (token != cancelToken) {
            return;
        }
        cancelToken = null;
        dialog.setHeaderText(null);
        dialog.getButtons().setEnabled(true);
        setEnabledState(true);
    }

    final WizardDialog2 getDialog() {
        return dialog;
    }

    /**
     * Runs the job on the executor's thread and passes its progress to the wizard's header.
     */
    static final class JobRun implements Runnable, ProgressMonitor {
        final BackgroundTask owner;
        final String title;
        final Job job;
        final CancelToken token;
        private String status;

        JobRun(BackgroundTask owner, String title, Job job, CancelToken token) {
            this.owner = owner;
            this.title = title;
            this.job = job;
            this.token = token;
        }

        public void run() {
            try {
                job.execute(this, token);
            } catch (final RuntimeException e) {
                LOG.error(title + " failed: " + e.getMessage(), e);
                Initializer.invokeLater(new Runnable() {
                    public void run() {
                        Dialogs.showError(title, e.getMessage(), null, false, owner.getDialog().getParentWindow());
                    }
                });
            } finally {
                Initializer.invokeLater(new Runnable() {
                    public void run() {
                        owner.finished(token);
                    }
                });
            }
        }

        public void setStatus(final String status) {
            this.status = status;
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    owner.getDialog().setHeaderText(status);
                }
            });
        }

        public void setFraction(double fraction) {
            if (Double.isNaN(fraction) || status == null) {
                return;
            }
            final String text = status + " (" + (int) Math.round(fraction * 100) + "%)";
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    owner.getDialog().setHeaderText(text);
                }
            });
        }
    }
}
