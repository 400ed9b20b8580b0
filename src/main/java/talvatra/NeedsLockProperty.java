/*
 * An action that sets or clears svn:needs-lock on every selected node after asking the user
 * through NeedsLockPanel.
 */
package talvatra;

public final class NeedsLockProperty extends ActionBase {
  public NeedsLockProperty(OperationContext2 operationContext, Context context) {
    super(operationContext, context);

    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    operationContext.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 actionEvent2, ActionState actionState) {
    return !actionEvent2.isEmpty();
  }

  /**
   * The state path does nothing, so only event-driven use changes the property.
   */
  @Override
  protected void performWithState(OperationContext2 operationContext, ActionState actionState) {
  }

  @Override
  protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 actionEvent2) {
    NeedsLockPanel panel = new NeedsLockPanel(getContext().getParentWindow());
    if (!panel.showModal()) {
      return;
    }

    boolean lockNeeded = panel.getLockNeeded();
    // "*" marks the files as needing a lock, and a null value is passed when locking is not
    // required.
    String value = lockNeeded ? "*" : null;

    // The nodes are resolved first, and the task runs through TaskRunner under the dialog's title.
    PropertySetTask change = new PropertySetTask(NodeResolver.resolve(actionEvent2.getNodes()), "svn:needs-lock", value, false);
    TaskRunner.run(getContext(), change, Strings.localize(LockTexts.neededLockName()));
  }
}
