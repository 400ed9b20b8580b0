package talvatra;

/**
 * Action that sets or clears svn:needs-lock on the event's node after the user picks a choice in
 * NeedsLockPanel.
 */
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
  protected boolean accepts(ActionEvent2 actionEvent2, ActionState actionState) {
    return actionEvent2.isEnabled();
  }

  @Override
  protected void onState(OperationContext2 operationContext, ActionState actionState) {
  }

  @Override
  protected void onEvent(OperationContext2 operationContext, ActionEvent2 actionEvent2) {
    NeedsLockPanel panel = new NeedsLockPanel(getContext().getParentWindow());
    // Cancelling the dialog leaves the property untouched and starts no task.
    if (!panel.showDialog()) {
      return;
    }

    boolean lockNeeded = panel.getLockNeeded();
    // "Locking required" maps to the value "*"; otherwise null is passed as the property value.
    String value = lockNeeded ? "*" : null;

    PropertyChange change = new PropertyChange(NodeResolver.toPath(actionEvent2.getNode()), "svn:needs-lock", value, false);
    TaskRunner.run(getContext(), change, Strings.localize(LockTexts.neededLockName()));
  }
}
