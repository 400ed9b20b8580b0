package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the svn:mergeinfo editor for a single directory, an accepted action state or an accepted
 * removed event.
 */
public final class MergeInfoPropertyAction extends AbstractTreeAction {
  public MergeInfoPropertyAction(@NotNull OperationContext2 context, @NotNull Context context2) {
    super(context, context2);
    context.register(this);
  }

  /**
   * Any one of the three conditions enables the action.
   */
  protected boolean accepts(@NotNull ActionEvent2 event, @NotNull ActionState actionState, @NotNull RemovedEvent removedEvent) {
    boolean onNode = event.isSingle() && event.isDirectory();
    boolean onAdded = actionState.isAccepted(true);
    boolean onAttributeChange = removedEvent.isAccepted(true);
    return onNode || onAdded || onAttributeChange;
  }

  protected void onAdded(@NotNull OperationContext2 context, @NotNull ActionState actionState) {
    showPropertyEditor(actionState.getEntry());
  }

  protected void onChanged(@NotNull OperationContext2 context, @NotNull ActionEvent2 actionEvent) {
    showPropertyEditor((ModelNode) Assert.notNull(actionEvent.getSingle()));
  }

  protected void onRemoved(@NotNull OperationContext2 context, @NotNull RemovedEvent removedEvent) {
    showPropertyEditor(removedEvent.getContext());
  }

  /**
   * Reading the property runs as a task. The edit dialog opens later, when the resulting
   * MergeInfoPropertyChange is applied.
   */
  private void showPropertyEditor(RepositoryContext2 context) {
    MergeInfoPropertyEditor task = new MergeInfoPropertyEditor(context.getPath(), project);
    TaskRunner.run(project, task, Strings.localize("Get Property"));
  }
}
