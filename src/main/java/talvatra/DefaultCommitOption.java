package talvatra;

/**
 * The progress sink of work whose progress no one shows: it takes every update and keeps none.
 */
public final class DefaultCommitOption implements ProgressMonitor {
    public static final DefaultCommitOption DEFAULT = new DefaultCommitOption();
    public static final DefaultCommitOption INSTANCE = DEFAULT;

    private DefaultCommitOption() {
    }

    public void setStatus(String status) {
        // Nobody displays this progress.
    }

    public void setFraction(double fraction) {
        // Nobody displays this progress.
    }
}
