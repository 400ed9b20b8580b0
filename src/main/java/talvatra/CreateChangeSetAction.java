/*
 * Operation that edits the change set behind the selected ChangeSetNode and then submits a
 * MoveFilesToChangeSetJob for it. canPerform allows it only when the base check passes and the
 * selected node is a ChangeSetNode. perform opens ChangeSetPropertiesDialog, writes the two flags
 * back into the set on OK, and gives the new message to the job. The Object-typed overrides only
 * cast and forward. create returns null when the change set source is disabled.
 */
package talvatra;

public final class CreateChangeSetAction extends OperationBase {
  private final HistorySourceProvider options;
  private final RepositoryCache context;
  private final EditorEnvironment changeSetOwner;
  private final Context node;

  public static CreateChangeSetAction create(OperationContext2 contexti, HistorySourceProvider options, EditorEnvironment changeSetOwner, RepositoryCache context, Context node) {
    if (!node.getChangeSetSource().isEnabled()) {
      return null;
    }

    return new CreateChangeSetAction(contexti, options, changeSetOwner, context, node);
  }

  private CreateChangeSetAction(OperationContext2 contexti, HistorySourceProvider options, EditorEnvironment changeSetOwner, RepositoryCache context, Context node) {
    super(contexti);
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (changeSetOwner == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (node == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }

    this.options = options;
    this.context = context;
    this.changeSetOwner = changeSetOwner;
    this.node = node;

    contexti.register(this);
  }

  protected void perform(OperationContext2 context) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    ChangeSetHolder holder = node.getChangeSetHolder();
    ParentWindow contexti = node.getParentWindow();
    // The cast relies on the node being a ChangeSetNode, as canPerform checks; any other node
    // makes it throw ClassCastException.
    ChangeSetNode node2 = (ChangeSetNode)context.getNode(true);
    ChangeSet changeSet = node2.getChangeSet();

    ChangeSetPropertiesDialog dialog = new ChangeSetPropertiesDialog(changeSet, options, this.context, changeSetOwner, contexti);
    // Cancelling leaves the change set untouched.
    if (!dialog.showModal()) {
      return;
    }

    // The flags change on the ChangeSet right away on the calling thread, while the new message is
    // applied only by the job. isKeepAsDefault carries the delete-when-empty box and
    // isIncludeInChangeSet the committable-only box.
    changeSet.setDeleteWhenEmpty(dialog.isKeepAsDefault());
    changeSet.setCommittableOnly(dialog.isIncludeInChangeSet());

    // The holder is passed twice, as the job's ChangeSetHolder and as the Completable that it
    // notifies when done.
    node.getAppContext().submit(new JobTask(new MoveFilesToChangeSetJob(holder, changeSet, dialog.getMessage(), holder.getChangeSetManager(), holder, node.getRepository(), contexti, new FileFilter()), JobOptions.DEFAULT, ResultPolicy.DEFAULT));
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
    return node instanceof ChangeSetNode;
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
