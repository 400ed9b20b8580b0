package talvatra;

/**
 * The paths that a log session shows the history of.
 */
public interface PathSelection {
    /**
     * Runs the operation on the session's working copies, with its output under the title.
     */
    void run(CompareSpec operation, ActionTitle title);
}
