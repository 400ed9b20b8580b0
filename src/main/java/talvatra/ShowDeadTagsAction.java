package talvatra;

/**
 * Toggle of the revision graph window: shows tags and branches that were removed later.
 */
final class ShowDeadTagsAction extends Task {
    private final RevisionGraphController viewer;

    ShowDeadTagsAction(RevisionGraphController viewer, LogSelection model) {
        this.viewer = viewer;
        setToggle(true);
        setSelected(viewer.getShowDeadTags());
    }

    public void run() {
        viewer.setShowDeadTags(!viewer.getShowDeadTags());
        setSelected(viewer.getShowDeadTags());
    }
}
