package talvatra;

/**
 * Receives the messages of a running job, one at a time.
 */
public interface MessageSink {
    void accept(String message);
}
