package talvatra;

/**
 * Tells a local status scan whether to end early: the user cancelled it, or it was stopped because
 * its result is no longer wanted.
 */
public interface CancelPolicy {
    boolean isCancelled();

    boolean isStopped();
}
