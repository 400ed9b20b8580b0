/*
 * Confirms with the user and then starts physical deletion of the selected nodes. The action
 * applies when a selected node's status matches DeleteOperation's deletable statuses, or when the
 * event's kinds match its kept statuses. Both perform paths ask through Dialogs.confirm first.
 * Only on confirmation do they resolve the chosen nodes into a DeleteOperation, which TaskRunner
 * runs under the "Delete Physically" title.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DeleteAction extends ActionBase {
  public DeleteAction(@NotNull OperationContext2 context, @NotNull Context viewContext) {
    super(context, viewContext);
    // Registers with the operation context only after the base constructor has stored both
    // contexts.
    context.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 event, ActionState m) {
    // Either match alone is enough to make the action applicable; the false flag goes to
    // matchesStatus unchanged.
    boolean deletePhysicallyResult = m.matchesStatus(DeleteOperation.deletableStatuses, false);
    boolean deleteFromVCSResult = event.matchesKinds(DeleteOperation.keptStatuses);

    return deleteFromVCSResult || deletePhysicallyResult;
  }

  @Override
  protected void performWithState(OperationContext2 q, ActionState m) {
    // Wraps the one selected node in a list so it can use the same recursive-confirm message and
    // resolver as the multi-node path.
    final List pairs = Collections.singletonList(m.getSelectedNode(false));
    // If the dialog is declined, the method returns and no file is touched.
    if (!Dialogs.confirm(DeleteStrings.getPhysicalDeleteLabel(), DeleteStrings.getRecursiveConfirmMessage(pairs), DeleteStrings.getLocalChangesWarning(), DeleteStrings.getDeleteLabel(), true, this.context.getParentWindow())) {
      return;
    }

    final DeleteOperation afterNotify = new DeleteOperation(NodeResolver.resolve(pairs));
    TaskRunner.run(this.context, afterNotify, getDeleteOption());
  }

  @Override
  protected void performWithEvent(OperationContext2 q, ActionEvent2 event) {
    final List pairs = event.getNodes();
    // Here the prompt counts the event's nodes, so three nodes give "Do you really want to delete
    // 3 files?".
    if (!Dialogs.confirm(DeleteStrings.getPhysicalDeleteLabel(),
                         DeleteStrings.getConfirmCountMessage(pairs.size()),
                         DeleteStrings.getRestoreWarning(),
                         DeleteStrings.getDeleteLabel(),
                         true,
                         this.context.getParentWindow())) {
      return;
    }

    final DeleteOperation afterNotify = new DeleteOperation(NodeResolver.resolve(pairs));
    TaskRunner.run(this.context, afterNotify, getDeleteOption());
  }

  private static ActionTitle getDeleteOption() {
    return Strings.get("Delete Physically");
  }
}
