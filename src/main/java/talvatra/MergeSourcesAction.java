/*
 * Command that works only when exactly one item of the revision graph is selected. When run, it
 * hands the job handler a MergeInfoLoader for that item if it is a GraphNode, passing true as the
 * loader's direction flag; MergeTargetsAction passes false instead.
 */
package talvatra;

/**
 * Shows the merges into the selected revision of the revision graph as arrows.
 */
final class MergeSourcesAction extends Task {
    private final RevisionGraphController viewer;
    private final LogSelection model;
    private final ResultHandler2 jobs;
    private final ParentWindow parent;

    public static MergeSourcesAction create(RevisionGraphController viewer, LogSelection model, ResultHandler2 jobs,
                                            ParentWindow parent) {
        return new MergeSourcesAction(viewer, model, jobs, parent);
    }

    MergeSourcesAction(RevisionGraphController viewer, LogSelection model, ResultHandler2 jobs, ParentWindow parent) {
        this.viewer = viewer;
        this.model = model;
        this.jobs = jobs;
        this.parent = parent;
    }

    /**
     * Availability counts all selected graph items, not only nodes, so one selected non-node item
     * still enables the command.
     */
    protected boolean isAvailable() {
        return viewer.getGraphItems().size() == 1;
    }

    public void run() {
        // The selection is read again at run time, and an empty selection gives null, so run makes
        // no job when nothing is selected or the item is not a node.
        Object selected = viewer.getGraphItems().isEmpty() ? null : viewer.getGraphItems().get(0);
        if (selected instanceof GraphNode) {
            // Each run asks the log selection for a new repository and gives it to the loader.
            jobs.handle(new MergeInfoLoader(viewer, model.createRepository(), (GraphNode) selected, true, parent));
        }
    }
}
