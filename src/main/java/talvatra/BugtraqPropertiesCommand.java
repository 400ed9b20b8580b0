package talvatra;

/**
 * Opens the bugtraq properties of the selected directory for editing: they are read in the
 * background (BugtraqPropertiesAction), edited in their dialog and written back.
 */
final class BugtraqPropertiesCommand extends AbstractTreeAction {
    BugtraqPropertiesCommand(OperationContext2 operationContext, Context context) {
        super(operationContext, context);
        operationContext.register(this);
    }

    /**
     * A versioned directory, selected in the tree or as a removed entry.
     */
    protected boolean isEnabled(ActionEvent2 event, ActionState state, RemovedEvent removedEvent) {
        return (state.getSelectedNode(true) != null && state.getEntry().getUrl() != null)
                || (removedEvent.getEntry() != null && removedEvent.getEntry().getUrl() != null);
    }

    protected void performOnDirectory(OperationContext2 operationContext, ActionState state) {
        edit(state.getEntry());
    }

    protected void performOnFiles(OperationContext2 operationContext, ActionEvent2 event) {
        // Only a directory selection enables the command.
        throw new ConsistencyException();
    }

    protected void performOnEntry(OperationContext2 operationContext, RemovedEvent removedEvent) {
        edit(removedEvent.getEntry());
    }

    private void edit(LogEntry3 directory) {
        TaskRunner.run(context, new BugtraqPropertiesAction(directory, context), Strings.get("Get Property"));
    }
}
