package talvatra;

/**
 * Gives a local model the property columns of its project, whose values scans fill in.
 */
public interface Listing {
    /**
     * The columns, as ChangeFilter3.
     */
    ItemList getItemList();
}
