package talvatra;

/**
 * Runs background work of a window, shown under the given title.
 */
public interface TaskDispatcher {
    void run(CompareSpec task, ActionTitle title);
}
