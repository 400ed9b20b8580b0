package talvatra;

/**
 * A refreshable which takes care of the enabled/disabled state of the <i>Preview</i> action.
 */
class PreviewStateUpdater implements Refreshable {

    final PanelBase action;
    final ChangesViewPanel owner;

    PreviewStateUpdater(ChangesViewPanel owner, PanelBase action) {
        this.owner = owner;
        this.action = action;
    }

    /**
     * The preview action stays disabled while the given action is running or busy.
     */
    public void refresh() {
        owner.getPreviewAction().setEnabled(!action.isRunning() && !action.isBusy());
    }
}
