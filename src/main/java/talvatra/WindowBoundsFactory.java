package talvatra;

/**
 * Creates the empty window and dialog settings that a "WindowBounds" entry is read into.
 */
final class WindowBoundsFactory implements Factory {
    public Copyable create() {
        return new DialogSettings();
    }
}
