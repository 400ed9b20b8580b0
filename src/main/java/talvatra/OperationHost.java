package talvatra;

/**
 * A view that runs working-copy operations and shows their output; log sessions started from it
 * take their paths and fetch options from it.
 */
public interface OperationHost extends PathSelection, FetchOptions {
    /**
     * Runs the operation with a new session; the request is the command's callback.
     */
    void runOperation(Applier applier, Callback request);
}
