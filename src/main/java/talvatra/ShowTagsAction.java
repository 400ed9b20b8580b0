package talvatra;

/**
 * Toggle of the revision graph window: shows tags in the graph.
 */
final class ShowTagsAction extends Task {
    private final RevisionGraphController viewer;

    ShowTagsAction(RevisionGraphController viewer) {
        this.viewer = viewer;
        setToggle(true);
        setSelected(viewer.isShowTags());
    }

    public void run() {
        viewer.setShowTags(!viewer.isShowTags());
        setSelected(viewer.isShowTags());
    }
}
