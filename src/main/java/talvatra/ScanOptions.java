package talvatra;

/**
 * How a status scan runs: whether it also asks the repository for changes (remote), whether it
 * rescans everything rather than what changed (full scan), and whether it only adds to the
 * results of an earlier scan (incremental).
 */
public class ScanOptions {
    public static final ScanOptions DEFAULT = new ScanOptions(false, false, false);

    private final boolean remote;
    private final boolean fullScan;
    private final boolean incremental;

    public ScanOptions(boolean remote, boolean fullScan, boolean incremental) {
        this.remote = remote;
        this.fullScan = fullScan;
        this.incremental = incremental;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isFullScan() {
        return fullScan;
    }

    public boolean isIncremental() {
        return incremental;
    }

    public String toString() {
        return "remote=" + remote + ";full=" + fullScan + ";incremental=" + incremental;
    }
}
