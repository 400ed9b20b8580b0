/*
 * Rename action that registers itself with its operation context and renames one file or one
 * directory. isApplicable accepts a single selected entry matching CopyFileOperation's status
 * filter, or a state on a directory. Each perform method shows the matching name dialog. When the
 * dialog is confirmed, the method runs its result as a task named Rename.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Rename action of local files.
 */
public final class RenameAction extends ActionBase {

  /**
   * @param context        the operation context to register with
   * @param actionContext local action context
   */
  public RenameAction(@NotNull OperationContext2 context, @NotNull Context actionContext) {
    super(context, actionContext);
    context.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 event, ActionState state) {
    final boolean singleFieModificationRequested = event.isSingle() && event.matches(CopyFileOperation.statusFilter);
    final boolean directoryMoveRequested = CopyMoveAction.isOnDirectory(state);

    // Either condition is enough; a directory state qualifies without the single-entry and filter
    // checks.
    return singleFieModificationRequested || directoryMoveRequested;
  }

  @Override
  protected void performWithState(OperationContext2 context, ActionState state) {
    final LogEntry3 selectedFile = state.getEntry();

    // The inherited field this.context, not the method parameter, supplies the parent window and
    // later runs the task.
    final ParentWindow parentWindow = this.context.getParentWindow();
    RenameDirectoryDialog dialog = new RenameDirectoryDialog(selectedFile.getEntryPath(), parentWindow);
    // A cancelled dialog returns early, so no task is started.
    if (!dialog.showModal()) {
      return;
    }

    TaskRunner.run(this.context, dialog.getResult(), getActionName());
  }

  @Override
  protected void performWithEvent(OperationContext2 context, ActionEvent2 event) {
    // Assert.check wraps the event's node; the cast requires that node to be a ModelNode.
    final ModelNode selectedFile = (ModelNode)Assert.check(event.getNode());

    final ParentWindow parentWindow = this.context.getParentWindow();
    RenameFileDialog dialog = new RenameFileDialog(selectedFile.getEntryPath(), parentWindow);
    if (!dialog.showModal()) {
      return;
    }

    TaskRunner.run(this.context, dialog.getResult(), getActionName());
  }

  private static LocalizedText getActionName() {
    return Strings.get("Rename");
  }
}
