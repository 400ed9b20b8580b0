package talvatra;

/**
 * Shows how much data the operations of a view transfer.
 */
public interface TransferDisplay {
    /**
     * Adds bytes received and sent since the last call.
     */
    void addBytes(long incoming, long outgoing);

    void reset();
}
