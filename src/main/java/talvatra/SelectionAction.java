package talvatra;

import javax.swing.KeyStroke;

/**
 * A command that works on a selection model: it is enabled while the selection suits it and
 * refreshes when the selection changes. On a log selection it is unavailable while the log is
 * loading or was cancelled.
 */
public abstract class SelectionAction<T> extends Task implements Refreshable {
    private final T selection;

    protected SelectionAction(T selection) {
        this.selection = selection;
        if (selection instanceof LogSelection) {
            ((LogSelection) selection).addListener(this);
        }
    }

    protected T getSelection() {
        return selection;
    }

    protected abstract boolean isApplicable(T selection);

    protected abstract void performOn(T selection);

    protected boolean isAvailable() {
        if (!super.isAvailable()) {
            return false;
        }
        if (selection instanceof LogSelection) {
            LogSelection log = (LogSelection) selection;
            if (log.isRunning() || log.isCancelled()) {
                return false;
            }
        }
        return isApplicable(selection);
    }

    public void run() {
        if (isAvailable()) {
            performOn(selection);
        }
    }

    /**
     * Sets the key stroke shown for the command in menus.
     */
    public void setKeyStroke(KeyStroke keyStroke) {
        putValue(ACCELERATOR_KEY, keyStroke);
    }
}
