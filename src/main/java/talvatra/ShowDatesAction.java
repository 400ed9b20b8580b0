package talvatra;

/**
 * Toggle of the revision graph window: shows the dates of the revisions.
 */
final class ShowDatesAction extends Task {
    private final RevisionGraphController viewer;

    ShowDatesAction(RevisionGraphController viewer) {
        this.viewer = viewer;
        setToggle(true);
        setSelected(viewer.isShowDates());
    }

    public void run() {
        viewer.setShowDates(!viewer.isShowDates());
        setSelected(viewer.isShowDates());
    }
}
