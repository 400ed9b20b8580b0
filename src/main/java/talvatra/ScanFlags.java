package talvatra;

/**
 * The parameters of a scan of a local model with the default scan options: the cancel monitor
 * and, optionally, an observer that stops the scan once its result is no longer wanted.
 */
final class ScanFlags extends ScanOptions implements StateFlags, CancelPolicy {
    private final CancelMonitor cancelMonitor;
    private final ScanObserver observer;

    ScanFlags(CancelMonitor cancelMonitor, ScanObserver observer) {
        super(false, false, false);
        this.cancelMonitor = cancelMonitor;
        this.observer = observer;
    }

    public boolean isCancelled() {
        return cancelMonitor != null && cancelMonitor.isCancelled();
    }

    public boolean isStopped() {
        return observer != null && observer.isObsolete();
    }

    public boolean isFlagged() {
        return isStopped();
    }

    public boolean isEmpty() {
        return isCancelled();
    }
}
