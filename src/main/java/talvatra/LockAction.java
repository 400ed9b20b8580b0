/*
 * Locks the selected files. It asks for a message and two options in a modal LockOptionsPanel,
 * then runs a LockOperation on the resolved nodes as a background task. It applies only when the
 * event matches LockOperation.ignoredFileNames. It works only from an event, since the state-based
 * entry throws.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class LockAction extends ActionBase {
  private final MessageAreaFactory lockOptions;

  public LockAction(@NotNull final OperationContext2 context, @NotNull final Context iconContext,
                    @NotNull final MessageAreaFactory options) {
    super(context, iconContext);
    lockOptions = options;

    context.register(this);
  }

  @Override
  protected boolean isApplicable(final ActionEvent2 e, final ActionState state) {
    return e.matches(LockOperation.ignoredFileNames);
  }

  @Override
  protected void performWithEvent(final OperationContext2 operationContext, final ActionEvent2 e) {
    // Uses the inherited context field, not the operationContext argument.
    final ParentWindow owner = context.getParentWindow();

    final LockOptionsPanel dialog = new LockOptionsPanel(lockOptions, owner);
    // Cancelling the panel starts no task.
    if (!dialog.showModal()) {
      return;
    }

    final String message = dialog.getLockMessage();
    final boolean breakLocks = dialog.getStealLocks();
    final boolean ensureUpToDateness = dialog.getUpdateToHead();

    final LockOperation lockOperation = new LockOperation(NodeResolver.resolve(e.getNodes()), message, breakLocks,
        ensureUpToDateness, owner, context, context.getWorkingCopyLocator());
    TaskRunner.run(context, lockOperation, Strings.of("Lock", true));
  }

  @Override
  protected void performWithState(final OperationContext2 operationContext, final ActionState state) {
    throw new ConsistencyException();
  }
}
