package talvatra;

/**
 * A comparison of files that is shown to the user, e.g. in an external tool.
 */
public interface FileCompare {
    /** Starts showing the comparison; returns without waiting for it to be closed. */
    void start();
}
