package talvatra;

/**
 * Told which working-copy paths an operation changed, so their status can be refreshed.
 */
public interface ConflictListener {
    /**
     * The path and everything below it changed.
     */
    void onAdded(EntryPath path);

    /**
     * The path changed to the given depth.
     */
    void onEvent(EntryPath path, DepthSetting depth);
}
