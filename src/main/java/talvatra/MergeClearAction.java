package talvatra;

/**
 * Removes the merge arrows from the revision graph.
 */
final class MergeClearAction extends Task {
    private final RevisionGraphController viewer;

    MergeClearAction(RevisionGraphController viewer, LogSelection model) {
        this.viewer = viewer;
    }

    public void run() {
        viewer.setMergeInfo(null);
    }
}
