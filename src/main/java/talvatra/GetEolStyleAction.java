/*
 * Action for a non-empty node selection that reads the default EOL style from the project's
 * working-copy settings and runs an EolStyleQuery over the resolved nodes; the query presets the
 * dialog with that default when the files disagree.
 */
package talvatra;

public final class GetEolStyleAction extends ActionBase {
  private final ProjectHolder repository;

  public GetEolStyleAction(OperationContext2 operation, ProjectHolder repository, Context context) {
    super(operation, context);
    if(operation == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(repository == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else if(context == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    } else {
      this.repository = repository;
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
    EolStyle style = this.repository.getProject().getSettings().getActionSettings().getWorkingCopySettings().getEolStyle();
    TaskRunner.run(this.context, new EolStyleQuery(NodeResolver.resolve(event.getNodes()), this.context, style), Strings.get("Get EOL-Style"));
  }
}
