package talvatra;

/**
 * Publishes what a scan has built so far to the views.
 */
public interface ModelFlusher {
    void flush();
}
