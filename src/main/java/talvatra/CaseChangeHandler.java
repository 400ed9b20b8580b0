/*
 * Handles the fix command for selected nodes whose status is in the resolvable set. After the user
 * confirms a dialog whose wording depends on how many nodes are selected, it resolves those nodes
 * and runs an UndoCaseChangeCommand on them as a task through TaskRunner.
 */
package talvatra;

final class CaseChangeHandler
  implements ResolveVisitor
{
  private final Context session;

  public CaseChangeHandler(Context session)
  {
    this.session = session;
  }

  public boolean matches(ActionEvent2 item, ActionState state) {
    return item.matchesKinds(ConflictState.RESOLVABLE);
  }

  /**
   * Does nothing, so this handler acts only on node selections through applyToNode.
   */
  public void applyToSelection(ActionState state)
  {
  }

  public void applyToNode(ActionEvent2 item) {
    if (!Dialogs.confirm(FixStrings.getCommandKey(), FixStrings.getChangeCaseQuestion(item.getSelectionCount()), FixStrings.getChangeCaseHint(item.getSelectionCount()), FixStrings.getChangeLabel(), false, this.session.getParentWindow()))
    {
      // Declining the prompt returns before any command is built, so the working copy is left
      // untouched.
      return;
    }
    UndoCaseChangeCommand command = new UndoCaseChangeCommand(NodeResolver.resolve(item.getNodes()));
    TaskRunner.run(this.session, command, Strings.get(FixStrings.getCommandKey()));
  }
}
