package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Chooses between a directory dialog, a direct two-file copy or move, a merge dialog and a file
 * dialog, depending on the selection.
 */
abstract class CopyMoveAction extends ActionBase {
  private final boolean move;

  protected abstract DirectoryCopyDialog createDirectoryDialog(LogEntry3 statusNode, Context project, ParentWindow parentWindow);

  protected abstract FileCopyDialog createFileDialog(ModelNode node, Context project, ParentWindow parentWindow);

  protected abstract TargetDirectoryDialog createMergeDialog(LocalTreeModel model, List sources,
                                                             Context project, ParentWindow parentWindow);

  protected abstract boolean isCopyable(ConflictState conflictState);

  /**
   * True only when the entry exists, is accepted with false, and is not a directory.
   */
  public static boolean isOnDirectory(ActionState actionState) {
    LogEntry3 node = actionState.getEntry();
    return node != null && actionState.isAccepted(false) && (!node.isDirectory());
  }

  protected CopyMoveAction(@NotNull OperationContext2 context, @NotNull Context tree, boolean move) {
    super(context, tree);
    this.move = move;
  }

  /**
   * Checked in order: the action-state entry, then a null target, then a directory event.
   * Otherwise a two-node copy pair is required.
   */
  protected final boolean accepts(ActionEvent2 event, ActionState actionState) {
    if (isOnDirectory(actionState)) {
      return true;
    }
    else if (event.getTarget() == null) {
      return false;
    }
    else if (event.isDirectory()) {
      return true;
    }
    else {
      // One node must be copyable and the other unversioned, ignored, added or replaced, in either
      // order.
      if (event.getNodes().size() == 2) {
        ModelNode first = (ModelNode) event.getNodes().get(0);
        ModelNode second = (ModelNode) event.getNodes().get(1);

        return isCopyOrMoveCandidate(first, second) || isCopyOrMoveCandidate(second, first);
      }
      else {
        return false;
      }
    }
  }

  /**
   * The dialog's resources are released even when the dialog is cancelled.
   */
  protected final void onAdded(OperationContext2 context, ActionState actionState) {
    ParentWindow parentWindow = project.getParentWindow();
    DirectoryCopyDialog copyDialog = createDirectoryDialog(actionState.getEntry(), project, parentWindow);
    try {
      if (!copyDialog.open()) {
        return;
      }

      TaskRunner.run(project, copyDialog.getAction(), getActionName());
    }
    finally {
      copyDialog.releaseResources();
    }
  }

  /**
   * A qualifying two-node pair runs directly. Other selections of more than one node, including
   * non-qualifying pairs, go to the merge dialog.
   */
  protected final void onChanged(OperationContext2 context, ActionEvent2 actionEvent) {
    if (tryExecuteCopyOrMove(project, actionEvent))
      return;

    if (actionEvent.getCount() > 1) {
      runMergeAction(project, actionEvent);
    }
    else {
      ModelNode node = (ModelNode) Assert.notNull(actionEvent.getSingle());
      runFileAction(project, node);
    }
  }

  private void runFileAction(Context context, ModelNode node) {
    FileCopyDialog copyDialog = createFileDialog(node, context, context.getParentWindow());
    try {
      if (!copyDialog.open()) {
        return;
      }

      TaskRunner.run(context, copyDialog.getAction(), getActionName());
    }
    finally {
      copyDialog.releaseResources();
    }
  }

  private void runMergeAction(Context context, ActionEvent2 actionEvent) {
    TargetDirectoryDialog mergeDialog = createMergeDialog(actionEvent.getTarget().getModel(), actionEvent.getNodes(),
                                                          context, context.getParentWindow());
    try {
      if (mergeDialog.open()) {
        TaskRunner.run(context, mergeDialog.getAction(), getActionName());
      }
    }
    finally {
      mergeDialog.releaseResources();
    }
  }

  /**
   * When both orders qualify, first-to-second wins.
   */
  private boolean tryExecuteCopyOrMove(TaskOwner owner, ActionEvent2 actionEvent) {
    if (actionEvent.getCount() != 2)
      return false;

    ModelNode first = (ModelNode) actionEvent.getNodes().get(0);
    ModelNode second = (ModelNode) actionEvent.getNodes().get(1);

    if (isCopyOrMoveCandidate(first, second)) {
      TaskRunner.run(owner, new CopyFileOperation(first.getPath(), second.getPath(),
                                                   !first.getPath().toFile().exists() && move), getActionName());
      return true;
    }
    else if (isCopyOrMoveCandidate(second, first)) {
      TaskRunner.run(owner, new CopyFileOperation(second.getPath(), first.getPath(),
                                                   !second.getPath().toFile().exists() && move), getActionName());
      return true;
    }

    return false;
  }

  private boolean isCopyOrMoveCandidate(ModelNode first, ModelNode second) {
    ConflictState firstState = first.getConflictState();
    ConflictState secondState = second.getConflictState();

    // A node without a conflict state never qualifies.
    if (firstState == null || secondState == null)
      return false;

    return isCopyable(firstState) &&
        (secondState == ConflictState.UNVERSIONED ||
            secondState == ConflictState.IGNORED ||
            secondState == ConflictState.ADDED ||
            secondState == ConflictState.REPLACED);
  }

  private LocalizedString getActionName() {
    return Strings.localize(move ? "Move" : "Copy");
  }
}
