package talvatra;

final class ToggleFlagAction extends Task {

    private final RevisionGraphController viewer;

    /**
     * Create the action.
     *
     * @param viewer the viewer to use
     */
    public ToggleFlagAction(final RevisionGraphController viewer) {
        this.viewer = viewer;

        setToggle(true);
        // The toggle state copies the controller's flag only once, at construction.
        setSelected(this.viewer.isShowClearedRevisions());
    }

    /**
     * Run the task.
     */
    @Override
    public void run() {
        // Flips the controller's current value; the toggle's own selected state is not read.
        this.viewer.setShowClearedRevisions(!viewer.isShowClearedRevisions());
    }
}
