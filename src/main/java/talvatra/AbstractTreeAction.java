package talvatra;

/**
 * An action of the project window that acts on the selection of the directory tree and file
 * table: on a single selected directory, on the selected files, or on a selected removed entry.
 * It is re-evaluated whenever the selection changes.
 */
public abstract class AbstractTreeAction extends Task {
    protected final OperationContext2 tree;
    protected final Context context;

    protected AbstractTreeAction(OperationContext2 tree, Context context) {
        this.tree = tree;
        this.context = context;
    }

    protected abstract boolean isEnabled(ActionEvent2 event, ActionState state, RemovedEvent removed);

    protected abstract void performOnDirectory(OperationContext2 tree, ActionState state);

    protected abstract void performOnFiles(OperationContext2 tree, ActionEvent2 event);

    protected abstract void performOnEntry(OperationContext2 tree, RemovedEvent removed);

    protected boolean isAvailable() {
        ActionEvent2 event = tree.getActionEvent();
        ActionState state = tree.getActionState();
        return tree.isActive() && event != null && state != null && isEnabled(event, state, tree.getRemovedEvent());
    }

    public void run() {
        if (!isAvailable()) {
            return;
        }
        RemovedEvent removed = tree.getRemovedEvent();
        if (removed.getEntry() != null) {
            performOnEntry(tree, removed);
        } else if (tree.isTreeActive()) {
            performOnDirectory(tree, tree.getActionState());
        } else {
            performOnFiles(tree, tree.getActionEvent());
        }
    }
}
