package talvatra;

/**
 * Shows the progress of the operations of a view and how much data they transfer.
 */
public interface TransferDisplay extends TaskContext {
    /**
     * Adds bytes received and sent since the last call.
     */
    void addBytes(long incoming, long outgoing);

    void reset();
}
