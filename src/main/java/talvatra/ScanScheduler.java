package talvatra;

/**
 * Collects further scans that a running scan finds necessary, such as those of external working
 * copies below it.
 */
public interface ScanScheduler {
    /**
     * Scans the target in the working copy whose root is at the given path.
     */
    void schedule(ModelPath root, ScanTarget target);
}
