package talvatra;

/**
 * A command of the annotate window on its revision selection: available while isSelectable
 * accepts it, refreshed when the selection changes.
 */
abstract class SelectionActionBase extends Task implements Refreshable {
    private final AnnotateSelectionModel selection;

    protected SelectionActionBase(AnnotateSelectionModel selection) {
        this.selection = selection;
    }

    protected abstract boolean isSelectable(Object selection);

    protected abstract void performAction(Object selection);

    protected AnnotateSelectionModel getSelection() {
        return selection;
    }

    protected boolean isAvailable() {
        return super.isAvailable() && isSelectable(selection);
    }

    public void run() {
        if (isSelectable(selection)) {
            performAction(selection);
        }
    }
}
