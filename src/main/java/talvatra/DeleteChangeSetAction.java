/*
 * Delete command for a change set node. It is created only when the context's change set source is
 * enabled, and is allowed only when the selected node is a ChangeSetNode. It asks for
 * confirmation, then submits a RemoveFromChangeSetTask as a job.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class DeleteChangeSetAction extends OperationBase {
    private final Context context;

    /**
     * Returns null when the change set source is disabled, so callers must check for null before
     * using the action.
     */
    public static DeleteChangeSetAction create(@NotNull final OperationContext2 operationContext, final Context context) {
        final Context a_context2 = context;
        if (!a_context2.getChangeSetSource().isEnabled()) {
            return null;
        }
        return new DeleteChangeSetAction(operationContext, context);
    }

    private DeleteChangeSetAction(@NotNull final OperationContext2 operationContext, final Context context) {
        super(operationContext);
        this.context = context;
        // The action registers itself with the context while it is being constructed.
        operationContext.register(this);
    }

    protected void performDelete(@NotNull final OperationContext2 operationControl) {
        final ChangeSetHolder changeSetHolder = this.context.getChangeSetHolder();
        // The cast holds because canPerform accepts only a ChangeSetNode.
        final ChangeSetNode node = (ChangeSetNode) operationControl.getNode(true);
        final ParentWindow parent = this.context.getParentWindow();
        // Declining returns before any job is submitted; the dialog text states that the files
        // stay untouched.
        if (!Dialogs.confirm("Delete", "Do you want to delete this change set?",
                                                   "This will not delete the files associated with the change set.", "Delete", false, parent)) {
            return;
        }
        this.context.getAppContext().submit(new JobTask(
          new RemoveFromChangeSetTask(this.context.getRepository(), parent, changeSetHolder, node.getChangeSet(), changeSetHolder.getChangeSetManager(), changeSetHolder), JobOptions.DEFAULT, ResultPolicy.DEFAULT));
    }

    @Override
    protected boolean canPerform(@NotNull final OperationContext2 operationContext) {
        if (!super.canPerform(operationContext)) {
            return false;
        }
        return operationContext.getNode(true) instanceof ChangeSetNode;
    }

    @Override
    protected void perform(final Object operationContext) {
        this.performDelete((OperationContext2) operationContext);
    }

    @Override
    protected boolean isAllowed(final Object operationContext) {
        return this.canPerform((OperationContext2) operationContext);
    }
}
