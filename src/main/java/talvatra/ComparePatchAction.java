/*
 * Opens the repository-to-repository patch dialog for the current selection and, if the user
 * confirms, dispatches a RemotePatchTask with the dialog's request and output file. The
 * constructor registers the action with the operation context it is given.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ComparePatchAction extends OperationBase
{
    private final SettingsStore context;
    private final OperationContext locationSource;
    private final RepositoryCache pathResolver;
    private final RecursionOptionsProvider revisionSelector;
    private final Context workspace;

    public ComparePatchAction(@NotNull OperationContext2 operations, SettingsStore context,
                              OperationContext locationSource, RepositoryCache pathResolver,
                              RecursionOptionsProvider revisionSelector, @NotNull Context workspace)
    {
        super(operations);

        this.context = context;
        this.locationSource = locationSource;
        this.pathResolver = pathResolver;
        this.revisionSelector = revisionSelector;
        this.workspace = workspace;
        operations.register(this);
    }

    protected void execute(@NotNull OperationContext2 operations)
    {
        final ParentWindow parent = workspace.getParentWindow();

        final RepositoryContext2 resource;
        // The first node of the triggering event is preferred, then the selection's entry; with no
        // selection at all the dialog starts without a resource.
        if (workspace.getSelection() != null)
        {
            final ModelNode selectedNode = operations.getActionEvent().getFirstNode();
            resource = selectedNode != null ? selectedNode : workspace.getSelection().getEntry();
        }
        else
        {
            resource = null;
        }

        final ComparePatchPage page = new ComparePatchPage(resource, workspace, context,
            revisionSelector, locationSource, pathResolver, parent);

        // Cancelling the dialog ends the action without dispatching anything.
        if (!page.showModal())
        {
            return;
        }

        final RemotePatchTask task = new RemotePatchTask(page.getResult(), page.getPatchFile());
        EventDispatch.dispatch(workspace, task);
    }

    @Override
    protected void perform(Object argument)
    {
        // The argument must be an OperationContext2; anything else fails the cast.
        execute((OperationContext2) argument);
    }
}
