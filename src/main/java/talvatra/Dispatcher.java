package talvatra;

/**
 * Dispatches key strokes to commands: the user's key map.
 */
public interface Dispatcher {
    Accelerator getKeyMap();

    /**
     * The key maps of all windows.
     */
    Accelerators getAccelerators();
}
