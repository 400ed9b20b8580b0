package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Locks the selected files after asking for a comment and options.
 */
public final class LockAction extends ActionBase {
  private final MessageAreaFactory lockOptions;

  public LockAction(@NotNull final OperationContext2 context, @NotNull final Context iconContext,
                    @NotNull final MessageAreaFactory options) {
    super(context, iconContext);
    lockOptions = options;

    context.register(this);
  }

  @Override
  protected boolean isEnabled(final ActionEvent2 e, final ActionState state) {
    // Enabled state is decided from the event alone, using LockOperation.ignoredFileNames.
    return e.matches(LockOperation.ignoredFileNames);
  }

  @Override
  protected void perform(final OperationContext2 context, final ActionEvent2 e) {
    final ParentWindow owner = appContext.getParentWindow();

    final LockOptionsPanel dialog = new LockOptionsPanel(lockOptions, owner);
    // Cancelling the options dialog locks nothing.
    if (!dialog.showModal()) {
      return;
    }

    final String message = dialog.getMessage();
    final boolean breakLocks = dialog.isBreakLocks();
    final boolean ensureUpToDateness = dialog.isEnsureUpToDate();

    // The dialog's comment and both flags are passed unchanged to the operation, together with the
    // application configuration.
    final LockOperation lockOperation = new LockOperation(NodeResolver.resolve(e.getFiles()), message, breakLocks,
        ensureUpToDateness, owner, appContext, appContext.getConfiguration());
    TaskRunner.run(appContext, lockOperation, Strings.toTitle("Lock"));
  }

  @Override
  protected void onFileSetChanged(final OperationContext2 context, final ActionState state) {
    // Must never be reached for this action; its enabled state comes from isEnabled.
    throw new ConsistencyException();
  }
}
