package talvatra;

/**
 * Dispatches key strokes to commands: the user's key map.
 */
public interface Dispatcher {
    Accelerator getKeyMap();
}
