package talvatra;

/**
 * An activity of the project window shown in its status bar: its title while it runs, its
 * progress, and at the end its message or whether it failed.
 */
final class StatusActivity implements Activity {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.activity");

    private final AbstractProgressMonitor monitor;
    private final String title;

    StatusActivity(AbstractProgressMonitor monitor, String title) {
        this.monitor = monitor;
        this.title = title;
        monitor.setMessage(title);
    }

    public void setProgress(double fraction) {
        monitor.setProgress(fraction);
    }

    public void finish(String message, boolean succeeded) {
        LOG.info(title + (succeeded ? " finished" : " failed") + (message != null ? ": " + message : ""));
        monitor.setMessage(message != null ? message : succeeded ? "" : title + " failed");
    }
}
