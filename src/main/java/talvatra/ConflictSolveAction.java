/*
 * Offers conflict solving as an action on a selected node. It applies when the event is not empty
 * and matches text or tree conflicts. Performing it wraps the node's entry in a
 * ConflictResolutionTask handed to EventDispatch.
 */
package talvatra;

import java.util.Collections;

public final class ConflictSolveAction extends ActionBase {
    private final ProjectWindow workingCopy;
    private final ConflictContext context;

    public ConflictSolveAction(final OperationContext2 owner,
                               final ProjectWindow workingCopy,
                               final ConflictContext context,
                               final Context actionContext) {
        super(owner, actionContext);
        if (owner == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (workingCopy == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (actionContext == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        this.workingCopy = workingCopy;
        this.context = context;
        // Registration with the owner comes last, after both fields are set.
        owner.register(this);
    }

    @Override
    protected boolean isApplicable(final ActionEvent2 event, final ActionState state) {
        if (event.isEmpty()) {
            return false;
        }
        return event.matchesKinds(Collections.singleton(ConflictState.TEXT_CONFLICT)) || event.matchesKinds(Collections.singleton(ConflictState.TREE_CONFLICT));
    }

    @Override
    protected void performWithState(final OperationContext2 application, final ActionState state) {

    }

    @Override
    protected void performWithEvent(final OperationContext2 owner, final ActionEvent2 event) {
        // Assert.check is given the event's node, and its result is used as non-null.
        final ModelNode node = Assert.check(event.getNode());
        // The action's context is cast to both MergeContext and TaskDispatcher, so it must
        // implement both or a ClassCastException follows. The working copy's selection model
        // serves as the task's Credentials argument.
        final ConflictResolutionTask task = new ConflictResolutionTask(node.getEntryPath(), (MergeContext) getContext(), (TaskDispatcher) getContext(), context, getContext().getParentWindow(), workingCopy.getSelectionModel());
        EventDispatch.dispatch(getContext(), task);
    }

}
