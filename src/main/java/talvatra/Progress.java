package talvatra;

/**
 * The visible progress of operations, shown once started.
 */
public interface Progress {
    void start();
}
