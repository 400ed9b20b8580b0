/*
 * Starts keyword substitution for a non-empty selection. It resolves the selected nodes to paths
 * and runs a KeywordSubstitutionOperation as a background task, which reads the current settings
 * and then opens the dialog.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class KeywordSubstitutionAction extends ActionBase {
  public KeywordSubstitutionAction(@NotNull final OperationContext2 context, @NotNull final Context iconContext) {
    super(context, iconContext);
    context.register(this);
  }

  @Override
  protected boolean isApplicable(final ActionEvent2 e, final ActionState state) {
    return !e.isEmpty();
  }

  /**
   * The state-based entry does nothing; only the event path runs the operation.
   */
  @Override
  protected void performWithState(final OperationContext2 context, final ActionState state) {
  }

  @Override
  protected void performWithEvent(final OperationContext2 context, final ActionEvent2 e) {
    final KeywordSubstitutionOperation operation = new KeywordSubstitutionOperation(NodeResolver.resolve(e.getNodes()),
        this.context);
    TaskRunner.run(this.context, operation, Strings.of("Get Keyword Substitution", true));
  }
}
