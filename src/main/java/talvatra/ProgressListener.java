package talvatra;

/**
 * Shows the latest message of the output panel's operations in its status line.
 */
class ProgressListener {
    private final OperationPanel panel;

    ProgressListener(OperationPanel panel) {
        this.panel = panel;
    }

    void messageShown(String message) {
        panel.controls.setStatus(message);
    }

    void finished(String message, boolean successful) {
        panel.controls.setStatus(message);
    }
}
