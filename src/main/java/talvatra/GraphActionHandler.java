package talvatra;

/**
 * Runs when a node of the revision graph is double-clicked.
 */
interface GraphActionHandler {
    void nodeActivated(GraphNode node);
}
