package talvatra;

/**
 * Runs the commands of the project window's menu against the window.
 */
final class CommandMenuHandler {
    private final MainFrame frame;

    CommandMenuHandler(MainFrame frame) {
        this.frame = frame;
    }

    public MainFrame getFrame() {
        return frame;
    }
}
