/*
 * Builds and runs the branch-creating form of the create-copy action. The static factory checks
 * its five arguments and returns null instead of an action when the client context is unavailable.
 * The private constructor registers the new instance with the operation context. After the base
 * class has accepted the selected entry, perform opens a confirmation dialog and passes the
 * dialog's operation to the task runner.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class AddBranchAction extends CreateCopyAction {

  /**
   * Callers must handle a null result. Each null argument throws IllegalArgumentException, and the
   * message names the argument's zero-based position.
   */
  public static Task create(OperationContext2 operationContext, RepositoryCache repositoryCache, ApplicationContext formatSettings,
                            Context context, MessageAreaFactory switchEnvironment) {
    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (repositoryCache == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (formatSettings == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    if (switchEnvironment == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    if (!context.getClientContext().isAvailable()) {
      return null;
    }

    return new AddBranchAction(operationContext, repositoryCache, formatSettings, context, switchEnvironment);
  }

  private final MessageAreaFactory messageAreaFactory;

  private AddBranchAction(@NotNull OperationContext2 tracker, @NotNull RepositoryCache actionHandler,
                          @NotNull ApplicationContext layout, @NotNull Context context,
                          @NotNull MessageAreaFactory messageAreaFactory) {
    super(TagStrings.addBranchTitle(), tracker, actionHandler, layout, context);
    if (tracker == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (actionHandler == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (layout == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    if (messageAreaFactory == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    this.messageAreaFactory = messageAreaFactory;
    // Registration comes after the message area factory field is assigned, so the tracker receives
    // an instance whose own field is already set.
    tracker.register(this);
  }

  @Override
  protected void perform(LogEntry3 entry, RepositoryCache actionContext, Context context) {
    ParentWindow owner = context.getParentWindow();

    // The dialog gets the action's title and this action's message area factory, and it is
    // parented to the context's window.
    AddTagDialog dialog = new AddTagDialog(entry, TagStrings.addBranchTitle(), "Add a branch",
                                           "Select for what state (clean repository revision or working copy) to create a branch.",
                                           "Add Branch", true, actionContext, messageAreaFactory, owner);
    // If the dialog is cancelled, the action ends and nothing is queued.
    if (!dialog.confirm()) {
      return;
    }
    // The operation is read from the dialog only after it has been confirmed.
    TaskRunner.run(context, dialog.getOperation(), Strings.get("Add Branch"));
  }
}
