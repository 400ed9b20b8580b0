package talvatra;

/**
 * Thrown when a running job notices that it was cancelled.
 */
public class CancelledException extends RuntimeException {
    public CancelledException() {
        super("Cancelled");
    }

    public CancelledException(Throwable cause) {
        super("Cancelled", cause);
    }
}
