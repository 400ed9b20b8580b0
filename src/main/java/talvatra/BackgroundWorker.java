package talvatra;

/**
 * Daemon thread that runs one long task, {@link #work()}, and logs the failure that ends it.
 */
abstract class BackgroundWorker extends Thread {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.worker");

    protected BackgroundWorker(String name) {
        super(name);
        setDaemon(true);
    }

    protected abstract void work() throws Exception;

    @Override
    public final void run() {
        try {
            work();
        } catch (Exception e) {
            LOG.error(getName() + " stopped: " + e.getMessage(), e);
        }
    }
}
