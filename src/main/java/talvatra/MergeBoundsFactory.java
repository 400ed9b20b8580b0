package talvatra;

/**
 * Creates the empty merge window settings that a "MergeBounds" entry is read into.
 */
final class MergeBoundsFactory implements Factory {
    public Copyable create() {
        return new MergeBounds();
    }
}
