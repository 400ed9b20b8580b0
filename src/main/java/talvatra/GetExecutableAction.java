/*
 * Action, available for any non-empty selection, that runs an ExecutableQuery over the resolved
 * nodes; that query then opens the executable dialog.
 */
package talvatra;

public final class GetExecutableAction extends ActionBase {

  public GetExecutableAction(OperationContext2 operation, Context context) {
    super(operation, context);
    if(operation == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      operation.register(this);
    }
  }

  @Override
  protected boolean isApplicable(ActionEvent2 event, ActionState state) {
    return !event.isEmpty();
  }

  @Override
  protected void performWithState(OperationContext2 operation, ActionState state) {
  }

  @Override
  protected void performWithEvent(OperationContext2 operation, ActionEvent2 event) {
    TaskRunner.run(this.context, new ExecutableQuery(NodeResolver.resolve(event.getNodes()), this.context), Strings.of("Get Executable-Property", true));
  }
}
