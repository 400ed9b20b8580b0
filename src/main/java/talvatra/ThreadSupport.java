package talvatra;

/**
 * Helpers for waiting on the current thread.
 */
final class ThreadSupport {
    private ThreadSupport() {
    }

    /**
     * Waits the given number of seconds, e.g. 1.5.
     */
    static void sleepSeconds(double seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }
}
