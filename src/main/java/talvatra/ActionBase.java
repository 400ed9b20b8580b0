package talvatra;

/**
 * A command of a project window that works on its selection: on the selected directory of the
 * tree or on the selected nodes of the file table, whichever has the focus. Subclasses tell
 * whether the selection suits them and do the work for either kind of selection.
 */
public abstract class ActionBase extends Task {
    protected final OperationContext2 operationContext;
    protected final Context context;

    protected ActionBase(OperationContext2 operationContext, Context context) {
        this.operationContext = operationContext;
        this.context = context;
    }

    /**
     * Whether the action suits the selection. One of the two is empty: the event while the tree
     * has the focus, the state while the table has it.
     */
    protected abstract boolean isApplicable(ActionEvent2 event, ActionState state);

    /**
     * Runs the action on the file table's selection.
     */
    protected abstract void performWithEvent(OperationContext2 operationContext, ActionEvent2 event);

    /**
     * Runs the action on the directory tree's selection.
     */
    protected abstract void performWithState(OperationContext2 operationContext, ActionState state);

    protected boolean isAvailable() {
        return super.isAvailable() && operationContext.isActive()
                && isApplicable(operationContext.getActionEvent(), operationContext.getActionState());
    }

    public void run() {
        if (!isAvailable()) {
            return;
        }
        if (operationContext.isTreeActive()) {
            performWithState(operationContext, operationContext.getActionState());
        } else {
            performWithEvent(operationContext, operationContext.getActionEvent());
        }
    }

    protected Context getContext() {
        return context;
    }
}
