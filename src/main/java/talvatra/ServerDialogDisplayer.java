package talvatra;

import java.awt.Window;

/**
 * The parent of dialogs that a command from the command server shows: the output window of the
 * command once there is one, else the active window. The command's callback is told whenever a
 * dialog has no output window to open over.
 */
final class ServerDialogDisplayer extends ParentWindow {
    private final Callback callback;
    private volatile OperationPanel override;

    ServerDialogDisplayer(Callback callback) {
        this.callback = callback;
    }

    /**
     * Dialogs open over the panel's window from now on.
     */
    public void setOverrideDisplayer(OperationPanel panel) {
        this.override = panel;
    }

    @Override
    public Window getWindow() {
        OperationPanel panel = override;
        MenuItemSourceHolder frame = panel != null ? panel.getFrame() : null;
        if (frame != null) {
            return frame.getWindow();
        }
        if (callback != null) {
            callback.call();
        }
        return super.getWindow();
    }
}
