package talvatra;

/**
 * Produces a value, usually on the event thread for a caller that waits for it.
 */
public interface Producible {
    Object produce();
}
