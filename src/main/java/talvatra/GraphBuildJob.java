/*
 * A task labelled "Search..." that opens the revision search panel for the graph controller. It
 * offers itself only while the controller holds a graph.
 */
package talvatra;

/**
 * Opens the revision search of the revision graph.
 */
final class GraphBuildJob extends Task {
    private final RevisionGraphController viewer;
    private final ColumnContext dates;
    private final ParentWindow parent;

    GraphBuildJob(RevisionGraphController viewer, ColumnContext dates, ParentWindow parent) {
        this.viewer = viewer;
        this.dates = dates;
        this.parent = parent;
        setLabel("Search...");
    }

    /**
     * Reports the task unavailable while the controller's current graph is null.
     */
    protected boolean isAvailable() {
        return viewer.getCurrentGraph() != null;
    }

    public void run() {
        new RevisionSearchPanel(viewer, dates, parent).confirm();
    }
}
