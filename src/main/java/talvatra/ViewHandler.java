package talvatra;

/**
 * An action of the transactions view that acts on the view when it applies to its current
 * state; an automatic handler also acts by itself whenever the view is updated.
 */
abstract class ViewHandler extends Task {
    private final TransactionView view;
    private boolean automatic;

    protected ViewHandler(TransactionView view) {
        this.view = view;
    }

    protected abstract boolean isApplicable(TransactionView view);

    protected abstract void processChanges(TransactionView view);

    protected final void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public final boolean isAutomatic() {
        return automatic;
    }

    /**
     * The project notifier of the window the view belongs to.
     */
    protected final ProjectNotifier getFrame() {
        return view.getProjectNotifier();
    }

    protected boolean isAvailable() {
        return isApplicable(view);
    }

    public void run() {
        if (isApplicable(view)) {
            processChanges(view);
        }
    }

    /**
     * Called by the view after it changed: re-evaluates the enabled state and, for an automatic
     * handler, acts.
     */
    void viewChanged() {
        setEnabled(isApplicable(view));
        if (automatic && isEnabled()) {
            processChanges(view);
        }
    }
}
