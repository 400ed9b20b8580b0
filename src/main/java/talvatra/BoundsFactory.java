package talvatra;

/**
 * Creates the empty window settings that a "Bounds" entry is read into.
 */
final class BoundsFactory implements Factory {
    public Copyable create() {
        return new WindowSettings();
    }
}
