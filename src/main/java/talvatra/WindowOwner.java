package talvatra;

/**
 * The window a file editor is opened from; the editor opens in a window of its own.
 */
public interface WindowOwner {
}
