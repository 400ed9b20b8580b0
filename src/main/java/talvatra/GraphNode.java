/*
 * Holds the origin, path, revision, parent and dead flag, all fixed at creation. column and row
 * are package fields that GraphModel writes while laying out the nodes; they stay 0 until then.
 * Both getUserObject and getData return the same OriginInfo.
 */
package talvatra;

/**
 * A revision in the revision graph, placed in the column of its path and the row of its order.
 */
final class GraphNode implements GraphItem, TableRow {
    private final OriginInfo origin;
    private final String path;
    private final long revision;
    private final GraphNode parent;
    private final boolean dead;
    /**
     * Written by GraphModel; a node placed in a second model keeps the values from the last one.
     */
    int column;
    int row;

    GraphNode(OriginInfo origin, String path, long revision, GraphNode parent, boolean dead) {
        this.origin = origin;
        this.path = path;
        this.revision = revision;
        this.parent = parent;
        this.dead = dead;
    }

    public Object getUserObject() {
        return origin;
    }

    public Object getData() {
        return origin;
    }

    public String getPath() {
        return path;
    }

    public long getRevision() {
        return revision;
    }

    public GraphNode getParent() {
        return parent;
    }

    public boolean isDead() {
        return dead;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public String toString() {
        // Gives text such as "/trunk@42".
        return path + "@" + revision;
    }
}
