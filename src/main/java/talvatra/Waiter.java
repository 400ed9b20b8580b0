package talvatra;

/**
 * Blocks the calling thread for a while, giving other threads a chance to call back.
 */
final class Waiter {
    private Waiter() {
    }

    public static void waitFor(double seconds) {
        try {
            Thread.sleep((long) (seconds * 1000.0));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
