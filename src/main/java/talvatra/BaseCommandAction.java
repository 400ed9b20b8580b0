package talvatra;

public abstract class BaseCommandAction extends CommandActionBase {
  protected BaseCommandAction(ActionHost actionHost, CommandSource commandSource, ActionOwner actionOwner) {
    super(actionHost, commandSource, actionOwner);

    if (actionHost == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (commandSource == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (actionOwner == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
  }

  /**
   * Binds the task to the action and returns it.
   */
  protected final Task registerAction(ActionModel actionModel, Task task) {
    addAction(actionModel, task);
    return task;
  }

  /**
   * Binds the task to the action, or a fresh ReadOnlyEntry (an item that does nothing) when no
   * task is given. A null model is rejected before anything is bound.
   */
  protected final void executeWithDefaults(ActionModel actionModel, Task task) {
    if (actionModel == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (task == null) {
      task = new ReadOnlyEntry();
    }
    addAction(actionModel, task);
  }
}
