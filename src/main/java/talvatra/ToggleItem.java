package talvatra;

/**
 * Toggle of the revision graph window: joins successive revisions of the same location into one node.
 */
final class ToggleItem extends Task {
    private final RevisionGraphController viewer;

    ToggleItem(RevisionGraphController viewer, LogSelection model) {
        this.viewer = viewer;
        setToggle(true);
        setSelected(viewer.getJoinSameLocations());
    }

    public void run() {
        viewer.setJoinSameLocations(!viewer.getJoinSameLocations());
        setSelected(viewer.getJoinSameLocations());
    }
}
