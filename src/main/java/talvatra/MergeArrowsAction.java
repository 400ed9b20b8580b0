/*
 * Hands the result handler a MergeInfoLoader for the graph viewer; run only passes it on and loads
 * nothing itself.
 */
package talvatra;

/**
 * Shows the merges between all revisions of the revision graph as arrows.
 */
final class MergeArrowsAction extends Task {
    private final RevisionGraphController viewer;
    private final LogSelection model;
    private final ResultHandler2 jobs;
    private final ParentWindow parent;

    MergeArrowsAction(RevisionGraphController viewer, LogSelection model, ResultHandler2 jobs, ParentWindow parent) {
        this.viewer = viewer;
        this.model = model;
        this.jobs = jobs;
        this.parent = parent;
    }

    public void run() {
        // Each run creates a new repository from the log selection rather than reusing one.
        jobs.handle(new MergeInfoLoader(viewer, model.createRepository(), null, true, parent));
    }
}
