package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Enables Remove for matching nodes, asks for options and runs RemoveCommand.
 */
public final class RemoveCommandState extends ActionBase
{
  public RemoveCommandState(@NotNull OperationContext2 stateHolder, @NotNull Context context)
  {
    super(stateHolder, context);

    // Java requires the super call first, so these checks follow it.
    if (stateHolder == null) {
      throw new IllegalArgumentException("stateHolder");
    }
    if (context == null) {
      throw new IllegalArgumentException("context");
    }
    stateHolder.register(this);
  }

  @Override
  protected boolean matches(ActionEvent2 item, ActionState state)
  {
    // A node whose status is in ALLOWED_STATUS always qualifies.
    if (item.hasStatus(RemoveCommand.ALLOWED_STATUS)) return true;
    // Otherwise a non-empty selection matching BLOCKING_STATUS qualifies only if no selected node
    // is blocking.
    if ((!state.isEmpty()) && (state.matchesAll(RemoveCommand.BLOCKING_STATUS, false))) {
      for (LogEntry3 selected : (Set<LogEntry3>) state.getNodes())
        if (selected.isBlocking()) { return false;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void applyToSelection(OperationContext2 item, ActionState state) {
    // Count 0 with isDirectory true makes the dialog say "Remove Directories".
    RemoveDialog dialog = new RemoveDialog(0, true, this.context.getParentWindow());
    // Cancelling the dialog removes nothing.
    if (!dialog.show()) return;

    boolean deleteFiles = dialog.isDeleteFiles();
    boolean force = dialog.isForce();

    TaskRunner.run(this.context, new RemoveCommand(NodeResolver.resolveAll(state.getNodes()), deleteFiles, force), RemoveCommandState.removeLabel());
  }

  @Override
  protected void applyToNode(OperationContext2 item, ActionEvent2 state) {
    // The node's count with isDirectory false gives "File" for 1 and "Files" otherwise.
    RemoveDialog dialog = new RemoveDialog(state.getCount(), false, this.context.getParentWindow());
    if (!dialog.show()) return;

    boolean deleteFiles = dialog.isDeleteFiles();
    boolean force = dialog.isForce();

    TaskRunner.run(this.context, new RemoveCommand(NodeResolver.resolveAll(state.getNodes()), deleteFiles, force), RemoveCommandState.removeLabel());
  }

  private static TaskTitle removeLabel()
  {
    return Strings.titleOf("Remove");
  }
}
