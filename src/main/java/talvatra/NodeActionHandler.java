/*
 * Action that works on a selected log entry which needs a parent update and carries a URL: it
 * submits a remote listing task for that entry's path to the application context. The constructor
 * rejects null arguments with IllegalArgumentException and registers the handler with the factory.
 * Only the state-based path is supported; the event-based one throws.
 */
package talvatra;

public final class NodeActionHandler extends ActionBase {
  private final UpdateContext updateContext;

  public NodeActionHandler(final OperationContext2 actionFactory,
      final UpdateContext updateContext,
      final Context context) {
    super(actionFactory, context);
    if (actionFactory == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (updateContext == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    this.updateContext = updateContext;
    actionFactory.register(this);
  }

  @Override
  protected boolean isApplicable(final ActionEvent2 e,
      final ActionState state) {
    final LogEntry3 logEntry = state.getEntry();
    return UpdateAction.needsParentUpdate(logEntry)
    && logEntry != null
    && logEntry.getUrl() != null;
  }

  @Override
  protected void performWithState(final OperationContext2 operationContext,
      final ActionState state) {
    // Relies on isApplicable having found a non-null entry in the same state.
    final LogEntry3 item = (LogEntry3)Assert.notNull(state.getEntry());
    final EntryPath target = item.getEntryPath();
    final RemoteListTask task = new RemoteListTask(target,
        updateContext,
        context);
    context.getAppContext().submit(new JobTask(task, JobOptions.DEFAULT, ResultPolicy.DEFAULT));
  }

  @Override
  protected void performWithEvent(final OperationContext2 actionFactory,
      final ActionEvent2 event) {
    // This handler works only from an ActionState, so an event-only call counts as a consistency
    // failure.
    throw new ConsistencyException();
  }
}
