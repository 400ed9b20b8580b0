package talvatra;

/**
 * Records whether a lock scan found that the server does not support locks.
 */
final class UnsupportedHandler {
    private volatile boolean locksUnsupported;

    void onLockNotImplemented() {
        locksUnsupported = true;
    }

    /**
     * True when the server reported that it does not implement locks.
     */
    boolean getResult() {
        return locksUnsupported;
    }
}
