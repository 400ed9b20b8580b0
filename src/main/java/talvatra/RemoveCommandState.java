/*
 * Remove action that either removes the selected directory entry (performWithState) or removes the
 * selected nodes (performWithEvent). isApplicable enables the action, and each perform method asks
 * RemoveDialog for options and runs RemoveCommand as a task.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class RemoveCommandState extends ActionBase
{
  public RemoveCommandState(@NotNull OperationContext2 stateHolder, @NotNull Context context)
  {
    super(stateHolder, context);

    if (stateHolder == null) {
      throw new IllegalArgumentException("stateHolder");
    }
    if (context == null) {
      throw new IllegalArgumentException("context");
    }
    // Registration comes after both null checks, so a rejected argument is never registered.
    stateHolder.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 item, ActionState state)
  {
    // Nodes whose status is in ALLOWED_STATUS always qualify.
    if (item.matchesKinds(RemoveCommand.ALLOWED_STATUS)) return true;
    // Otherwise a selected directory (not a project root) that is not unversioned or ignored
    // (BLOCKING_STATUS) qualifies only if it is not the root of a working copy of its own.
    if (state.getSelectedNode(false) != null && !state.matchesStatus(RemoveCommand.BLOCKING_STATUS, false)) {
      return !state.getEntry().isWorkingCopyRoot();
    }
    return false;
  }

  @Override
  protected void performWithState(OperationContext2 item, ActionState state) {
    // Count 0 with isDirectory true gives the plural "Remove Directories", since only a count of
    // exactly 1 is singular.
    RemoveDialog dialog = new RemoveDialog(0, true, this.context.getParentWindow());
    if (!dialog.showModal()) return;

    boolean deleteFiles = dialog.isDeleteFiles();
    boolean force = dialog.isForce();

    // Only the single selected entry is removed, wrapped in a one-element list for NodeResolver.
    TaskRunner.run(this.context, new RemoveCommand(NodeResolver.resolve(Collections.singletonList(state.getEntry())), deleteFiles, force), RemoveCommandState.removeLabel());
  }

  @Override
  protected void performWithEvent(OperationContext2 item, ActionEvent2 state) {
    // The selection count drives singular or plural, and isDirectory false selects file wording;
    // for example, 3 gives "Remove Files".
    RemoveDialog dialog = new RemoveDialog(state.getSelectionCount(), false, this.context.getParentWindow());
    if (!dialog.showModal()) return;

    boolean deleteFiles = dialog.isDeleteFiles();
    boolean force = dialog.isForce();

    TaskRunner.run(this.context, new RemoveCommand(NodeResolver.resolve(state.getNodes()), deleteFiles, force), RemoveCommandState.removeLabel());
  }

  private static ActionTitle removeLabel()
  {
    return Strings.get("Remove");
  }
}
