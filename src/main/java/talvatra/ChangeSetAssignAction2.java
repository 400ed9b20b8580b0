/*
 * Operation that asks the user to confirm a dialog showing the scanning warning, the project and
 * the selected items. When the user confirms, it may clear the tree table model. It then notifies
 * the user when the selected items are not all in the current change set's item list. It registers
 * itself with the operation context on creation. The generic perform and isAllowed hooks cast
 * their argument to the operation context and delegate to performAssign and canPerform.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ChangeSetAssignAction2 extends OperationBase {

    private final Notifier resultView;
    private final ProjectDefaults pageContext;
    private final StatusTreeView2 selection;
    private final Context options;
    private final ProjectHolder changeSetHolder;

    public ChangeSetAssignAction2(@NotNull final OperationContext2 created,
                                  final StatusTreeView2 treeView,
                                  @NotNull final Notifier resultView,
                                  @NotNull final ProjectDefaults pageContext,
                                  final Context uiState,
                                  ProjectHolder holder) {
        super(created);
        this.selection = treeView;
        this.resultView = resultView;
        this.pageContext = pageContext;
        this.options = uiState;
        this.changeSetHolder = holder;
        created.register(this);
    }

    @Override
    protected boolean canPerform(@NotNull OperationContext2 context) {
        if (!super.canPerform(context)) {
            return false;
        }

        // Enabled only when the base checks pass and the holder currently has a project.
        return changeSetHolder.getProject() != null;
    }

    protected void performAssign(@NotNull OperationContext2 context) {
        // The project is checked again at run time; without one the method returns before any
        // dialog is built.
        if (changeSetHolder.getProject() == null) {
            return;
        }

        TreeTableModel model = selection.getTreeModel();
        Project2 toScan = changeSetHolder.getProject();

        // The dialog shows the scanning warning together with the project to scan and the
        // selected columns.
        ConfirmationDialog dialog = new ConfirmationDialog(model.getRoot(),
                true,
                FileViewTexts.scanningWarning(),
                toScan,
                selection.getSelectedItems());
        if (!dialog.isConfirmed()) {
            return;
        }

        // The model is cleared only when the confirmed dialog reports a remove request; otherwise
        // its contents stay.
        if (dialog.isRemoveRequested()) {
            model.clear();
        }

        refreshView(selection, resultView);
    }

    private void refreshView(final StatusTreeView2 selection, final Notifier locator) {
        ItemList currentItems = options.getChangeSetHolder() != null ? options.getChangeSetHolder().getItemList() : null;

        // A missing change set holder or item list is treated like an item list that lacks some
        // selected item, so the user is notified in both cases.
        if (currentItems == null || !currentItems.containsAllOf(selection.getSelectedItems())) {
            locator.notifyUser();
        }
    }

    @Override
    protected void perform(Object actionContext) {
        performAssign((OperationContext2) actionContext);
    }

    @Override
    protected boolean isAllowed(Object data) {
        return canPerform((OperationContext2) data);
    }
}
