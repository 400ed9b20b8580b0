package talvatra;

/**
 * The actions of one window, whose key() gives their titles and default key strokes.
 */
public interface WindowActions {
    AcceleratorKey key();
}
