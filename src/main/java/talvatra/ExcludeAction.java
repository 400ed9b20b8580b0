package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The project window's Exclude command: takes the selected versioned items out of the working
 * copy with an exclude-depth update (ExcludeUpdateAction); Update More brings them back.
 */
final class ExcludeAction extends ActionBase {

    ExcludeAction(OperationContext2 operationContext, Context context) {
        super(operationContext, context);
        operationContext.register(this);
    }

    @Override
    protected boolean isApplicable(ActionEvent2 event, ActionState state) {
        return event.matchesKinds(ConflictState.VERSIONED_STATES) || state.getEntry() != null && state.getEntry().getUrl() != null;
    }

    @Override
    protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 event) {
        exclude(NodeResolver.resolve(event.getNodes()));
    }

    @Override
    protected void performWithState(OperationContext2 operationContext, ActionState state) {
        exclude(Collections.singletonList(state.getEntry().getEntryPath()));
    }

    private void exclude(List paths) {
        TaskRunner.run(context, new ExcludeUpdateAction(paths, null), Strings.of("Exclude", true));
    }
}
