package talvatra;

/**
 * A group of grid rows or columns that share one size: each added track widens the group to its
 * own size, and the grid gives every track of the group the group's size.
 */
public class RowLayout {
    private int size;

    /**
     * Takes a track of the given size into the group.
     */
    public void include(int trackSize) {
        size = Math.max(size, trackSize);
    }

    public int getSize() {
        return size;
    }
}
