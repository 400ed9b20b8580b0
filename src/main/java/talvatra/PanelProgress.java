package talvatra;

/**
 * The progress of an output panel: starting it opens the panel's window.
 */
final class PanelProgress implements Progress {
    private final OperationPanel panel;

    PanelProgress(OperationPanel panel) {
        this.panel = panel;
    }

    public void start() {
        panel.show();
    }
}
