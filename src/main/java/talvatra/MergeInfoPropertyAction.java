/*
 * A tree action that opens the svn:mergeinfo editor. It is enabled for a single versioned node,
 * for an action-state node accepted with true, or for a removed-event entry. Each perform method
 * passes its node to showPropertyEditor, which starts a MergeInfoPropertyEditor task. That task
 * reads the property before any dialog opens.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class MergeInfoPropertyAction extends AbstractTreeAction {
  public MergeInfoPropertyAction(@NotNull OperationContext2 context, @NotNull Context context2) {
    super(context, context2);
    // The action registers itself with the operation context as soon as it is built.
    context.register(this);
  }

  @Override
  protected boolean isEnabled(@NotNull ActionEvent2 event, @NotNull ActionState actionState, @NotNull RemovedEvent removedEvent) {
    boolean onNode = event.isSingle() && event.matchesKinds(ConflictState.VERSIONED_STATES);
    boolean onAdded = actionState.getSelectedNode(true) != null;
    boolean onAttributeChange = removedEvent.getEntry() != null;
    return onNode || onAdded || onAttributeChange;
  }

  @Override
  protected void performOnDirectory(@NotNull OperationContext2 context, @NotNull ActionState actionState) {
    showPropertyEditor(actionState.getEntry());
  }

  @Override
  protected void performOnFiles(@NotNull OperationContext2 context, @NotNull ActionEvent2 actionEvent) {
    showPropertyEditor((ModelNode) Assert.notNull(actionEvent.getFirstNode()));
  }

  @Override
  protected void performOnEntry(@NotNull OperationContext2 context, @NotNull RemovedEvent removedEvent) {
    showPropertyEditor(removedEvent.getEntry());
  }

  private void showPropertyEditor(RepositoryContext2 context) {
    // The editor gets this action's tree context, not the parameter, which only supplies the entry
    // path.
    MergeInfoPropertyEditor task = new MergeInfoPropertyEditor(context.getEntryPath(), this.context);
    TaskRunner.run(this.context, task, Strings.localize("Get Property"));
  }
}
