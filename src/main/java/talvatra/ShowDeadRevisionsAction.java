package talvatra;

/**
 * Toggle of the revision graph window: shows revisions of paths that were removed later.
 */
final class ShowDeadRevisionsAction extends Task {
    private final RevisionGraphController viewer;

    ShowDeadRevisionsAction(RevisionGraphController viewer, LogSelection model) {
        this.viewer = viewer;
        setToggle(true);
        setSelected(viewer.getShowDeadRevisions());
    }

    public void run() {
        viewer.setShowDeadRevisions(!viewer.getShowDeadRevisions());
        setSelected(viewer.getShowDeadRevisions());
    }
}
