/*
 * Opens the svn:ignore editor for a selected working-copy directory or for the entry carried by a
 * removed-event. It does this by starting a SetIgnorePropertyTask. The directory path and the
 * entry path both end in `openPropertyEditor`. That method passes the stored
 * RecursionOptionsProvider on, so the editor dialog can offer depth choices. The constructor
 * registers the action with the operation context once construction is complete.
 */
package talvatra;

public final class GetPropertyAction extends AbstractTreeAction {
  /**
   * Passed unchanged to each SetIgnorePropertyTask, and later to the IgnorePatternsDialog's
   * recursion panel; it may be null because the constructor does not check it.
   */
  private final RecursionOptionsProvider config;

  public GetPropertyAction(final OperationContext2 operationContext, RecursionOptionsProvider config, Context context) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    super(operationContext, context);
    this.config = config;
    operationContext.register(this);
  }

  @Override
  protected boolean isEnabled(ActionEvent2 event, ActionState state, RemovedEvent removedEvent) {
    if (event == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (state == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (removedEvent == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    // Enabled in two cases: a selected node whose entry has a URL, or a removed-event whose entry
    // has a URL. A missing URL in both places disables the action.
    return (state.getSelectedNode(true) != null && state.getEntry().getUrl() != null)
        || (removedEvent.getEntry() != null && removedEvent.getEntry().getUrl() != null);
  }

  @Override
  protected void performOnDirectory(OperationContext2 operationContext, ActionState state) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (state == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // Edits the ignore property of the selected directory entry itself, not of its parent.
    openPropertyEditor(state.getEntry());
  }

  @Override
  protected void performOnFiles(OperationContext2 c, ActionEvent2 event) {
    if (c == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (event == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    throw new ConsistencyException();
  }

  @Override
  protected void performOnEntry(OperationContext2 operationContext, RemovedEvent removedEvent) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (removedEvent == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // Uses the removed-event's entry as the property target.
    openPropertyEditor(removedEvent.getEntry());
  }

  private void openPropertyEditor(LogEntry3 entry) {
    // SetIgnorePropertyTask reads the entry's svn:ignore value first and then shows the editor
    // dialog; the task is started asynchronously through TaskRunner.
    SetIgnorePropertyTask task = new SetIgnorePropertyTask(entry.getEntryPath(), config, context);
    TaskRunner.run(context, task, Strings.of("Get Property", true));
  }
}
