/*
 * Tree action that reveals the file behind a chosen item. The create factory returns null when the
 * edition check fails, so callers must handle a missing action. All three perform paths, for a
 * file event, a directory state and a removed entry, end in revealFile. revealFile passes the
 * item's file to RevealErrorHandler.reveal, whose onRevealFailed override shows the error dialog.
 */
package talvatra;

public final class RevealInFinderAction extends AbstractTreeAction
{
  /**
   * appContext is not checked and is only handed on to the error handler.
   */
  public static RevealInFinderAction create(OperationContext2 operationContext, AppContext appContext, Context context)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    if (!context.getEditionCheck().check())
    {
      return null;
    }

    return new RevealInFinderAction(operationContext, appContext, context);
  }

  private final ErrorHandlerBase errorHandler;

  private RevealInFinderAction(OperationContext2 operationContext, AppContext appContext, Context context)
  {
    super(operationContext, context);
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    this.errorHandler = new RevealErrorHandler(this, appContext, context);
    // Registration comes last, after errorHandler is set, so the registered action already has its
    // handler.
    operationContext.register(this);
  }

  @Override
  protected boolean isEnabled(ActionEvent2 event, ActionState state, RemovedEvent removed)
  {
    if (event == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (state == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (removed == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    // Any one of the three conditions enables the action: a single file selection, one existing
    // directory in the state, or a removed node that still exists on disk.
    boolean unversioned = (!event.isEmpty()) && (event.getSelectionCount() == 1);
    boolean modified = (state.isSingleSelection(true)) && (state.isDirectory(true));
    LogEntry3 node = removed.getEntry();
    // A removed node can be revealed while it still exists on disk.
    boolean ignored = (node != null) && (node.getFile().exists());

    return (unversioned) || (modified) || (ignored);
  }

  @Override
  protected void performOnDirectory(OperationContext2 operationContext, ActionState state)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (state == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // The entry is used without a null check. isEnabled is expected to have checked it via
    // isSingleSelection and isDirectory.
    TreeItem wcFile = state.getEntry();
    revealFile(wcFile);
  }

  @Override
  protected void performOnFiles(OperationContext2 operationContext, ActionEvent2 event)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (event == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // Only the event's single node is revealed.
    TreeItem entry = event.getNode();
    revealFile(entry);
  }

  @Override
  protected void performOnEntry(OperationContext2 operationContext, RemovedEvent removed)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (removed == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // Reveals the removed entry's own file.
    TreeItem entry = removed.getEntry();

    revealFile(entry);
  }

  private void revealFile(TreeItem entry)
  {
    this.errorHandler.reveal(entry.getFile());
  }
}
