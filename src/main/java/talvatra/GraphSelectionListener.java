package talvatra;

/**
 * Told when the selection of the revision graph changes; null for none.
 */
interface GraphSelectionListener {
    void onSelectionChanged(GraphItem selection);
}
