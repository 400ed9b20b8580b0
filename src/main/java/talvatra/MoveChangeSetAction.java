/*
 * Operation that shifts the selected change set by one place in the manager's order and then
 * notifies the holder. moveUp uses direction 1 and moveDown -1, so moveUp moves a set to the next
 * higher index in the list. canPerform checks the same bound through canMoveChangeSet. Both
 * factories return null when the change set source is disabled.
 */
package talvatra;

public final class MoveChangeSetAction extends OperationBase {
  private final int direction;
  private final Context node;

  public static MoveChangeSetAction moveUp(OperationContext2 contexti, Context local) {
    if (!local.getChangeSetSource().isEnabled()) {
      return null;
    }

    return new MoveChangeSetAction(contexti, 1, local);
  }

  public static MoveChangeSetAction moveDown(OperationContext2 contexti, Context local) {
    if (!local.getChangeSetSource().isEnabled()) {
      return null;
    }

    return new MoveChangeSetAction(contexti, -1, local);
  }

  private MoveChangeSetAction(OperationContext2 contexti, int direction, Context node) {
    super(contexti);
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Only 1 and -1 are allowed, matching what the manager's move methods assert.
    Assert.isTrue(Math.abs(direction) == 1);

    this.direction = direction;
    this.node = node;

    contexti.register(this);
  }

  protected void perform(OperationContext2 context) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    ChangeSetHolder changeSetHolder = node.getChangeSetHolder();

    ChangeSetNode node2 = (ChangeSetNode)context.getNode(true);
    // Uses the same cast that canPerform checks; moveChangeSet asserts the index bound again.
    changeSetHolder.getChangeSetManager().moveChangeSet(node2.getChangeSet(), direction);

    // Notified directly on the calling thread, since no background job runs here.
    changeSetHolder.notifyChanged();
  }

  @Override
  protected boolean canPerform(OperationContext2 contexti) {
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (!super.canPerform(contexti)) {
      return false;
    }

    TreeNode node = contexti.getNode(true);
    if (!(node instanceof ChangeSetNode)) {
      return false;
    }

    ChangeSetNode node1 = (ChangeSetNode)node;
    return this.node.getChangeSetHolder().getChangeSetManager().canMoveChangeSet(node1.getChangeSet(), direction);
  }

  @Override
  protected void perform(Object operationContext) {
    perform((OperationContext2)operationContext);
  }

  @Override
  protected boolean isAllowed(Object operationContext) {
    return canPerform((OperationContext2)operationContext);
  }
}
