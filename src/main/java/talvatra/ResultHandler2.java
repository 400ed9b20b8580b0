package talvatra;

/**
 * Runs background jobs on behalf of a view.
 */
public interface ResultHandler2 {
    void handle(Job job);
}
