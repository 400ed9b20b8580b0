package talvatra;

/**
 * A location that branched off a revision of the revision graph.
 */
final class RevisionChild {
    private final GraphNode node;

    RevisionChild(GraphNode node) {
        this.node = node;
    }

    public GraphNode getNode() {
        return node;
    }
}
