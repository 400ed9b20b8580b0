package talvatra;

/**
 * Receives the progress of a running job: a status text and the fraction done. Messages of the
 * job are shown as its status.
 */
public interface ProgressMonitor extends MessageSink {
    void setStatus(String status);

    /**
     * A fraction from 0 to 1; NaN when the amount of work is unknown.
     */
    void setFraction(double fraction);

    default void accept(String message) {
        setStatus(message);
    }
}
