/*
 * Offers a "create directory" action that asks the user for a target through a DirectoryPathPage
 * dialog. It then runs a DirectoryCreation task on the currently selected entry's path. `create`
 * hands back no action while the context state is inactive. The private constructor registers each
 * new action with the operation context. When the action runs, the steps are dialog, then reading
 * the chosen target and the add flag, then starting the task through TaskRunner.
 */
package talvatra;

/**
 * Action to create a directory. The name of the directory is requested with a dialog and the directory is
 * created below the selected entry, optionally scheduled for addition.
 */
public final class CreateDirectoryAction extends ActionBase {
  /**
   * Validates both arguments before anything else and returns null instead of an action when
   * `context.getState().isActive()` is false, so callers must handle a null result.
   */
  public static CreateDirectoryAction create(OperationContext2 operationContext, Context context) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (!context.getState().isActive())
      return null;

    return new CreateDirectoryAction(operationContext, context);
  }

  /**
   * Returns null for two inputs: a string that `ModelPath.isValid` rejects, and one that parses to
   * an empty path. Otherwise it returns the parsed path, so a non-null result is always valid and
   * non-empty.
   */
  public static ModelPath parseTarget(String modelPath) {
    if (!ModelPath.isValid(modelPath))
      return null;

    ModelPath parentModelPath = ModelPath.parse(modelPath);
    if (parentModelPath.isEmpty())
      return null;

    return parentModelPath;
  }

  private CreateDirectoryAction(OperationContext2 operationContext, Context context) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    super(operationContext, context);

    // Registration happens only after the superclass has been initialised, so the action is fully
    // constructed when the operation context first sees it.
    operationContext.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 event, ActionState state) {
    // Applies only when a single entry is selected and its status matches
    // `DirectoryCreation.skippedStatuses`, with the boolean flag passed as true.
    return state.getEntry() != null && state.matchesStatus(DirectoryCreation.skippedStatuses, true);
  }

  @Override
  protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 event) {
    Assert.isTrue(false);
  }

  @Override
  protected void performWithState(OperationContext2 operationContext, ActionState state) {
    DirectoryPathPage page = new DirectoryPathPage(context.getParentWindow());
    // If the modal dialog is cancelled, nothing is created and no task is started.
    if (!page.showModal()) {
      return;
    }

    ModelPath target = page.getTarget();
    // The page's checkbox decides whether DirectoryCreation also schedules the new directory for
    // addition.
    boolean addDirectory = page.isCreateDirectory();

    LogEntry3 logEntry = state.getEntry();

    // The new directory is resolved against the selected entry's path, so `state.getEntry()` must
    // be non-null here, which `isApplicable` guarantees.
    DirectoryCreation directoryCreation = new DirectoryCreation(logEntry.getEntryPath(), target, addDirectory);
    TaskRunner.run(context, directoryCreation, actionTitle());
  }

  private static Strings actionTitle() {
    return Strings.get("Create Directory");
  }
}
