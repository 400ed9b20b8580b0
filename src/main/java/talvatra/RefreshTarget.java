package talvatra;

/**
 * A view that the refresh queue refreshes: it redraws or fetches its content again.
 */
public interface RefreshTarget {
    /**
     * @param invalidate whether cached content must be dropped first
     */
    void refreshWith(RefreshMode mode, boolean invalidate);
}
