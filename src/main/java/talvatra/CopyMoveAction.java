/*
 * Decides whether a copy or move action applies to the current selection, and runs it.
 * isApplicable accepts four cases: a non-root directory entry from the action state, an event of
 * versioned nodes, or a two-node pair in either order where one node is copyable (as the subclass
 * decides) and the other is unversioned, ignored, added or replaced. performWithEvent first runs
 * such a pair directly as a CopyFileOperation. Otherwise it opens a merge dialog for several nodes
 * or a file dialog for one, and performWithState opens the directory dialog. Each dialog is
 * released in a finally block after it is shown, whether or not the user confirms.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract class CopyMoveAction extends ActionBase {
  /**
   * Read only for the task title and for the move argument of a directly run pair.
   */
  private final boolean move;

  protected abstract DirectoryCopyDialog createDirectoryDialog(LogEntry3 statusNode, Context project, ParentWindow parentWindow);

  protected abstract FileCopyDialog createFileDialog(ModelNode node, Context project, ParentWindow parentWindow);

  protected abstract TargetDirectoryDialog createMergeDialog(LocalTreeModel model, List sources,
                                                             Context project, ParentWindow parentWindow);

  /**
   * Subclass rule for the source node's state; isCopyOrMoveCandidate combines it with a fixed set
   * of target states.
   */
  protected abstract boolean isCopyable(ConflictState conflictState);

  /**
   * True only when the entry exists, is accepted with false, and is not the root of a working copy.
   */
  public static boolean isOnDirectory(ActionState actionState) {
    LogEntry3 node = actionState.getEntry();
    return node != null && actionState.getSelectedNode(false) != null && (!node.isWorkingCopyRoot());
  }

  protected CopyMoveAction(@NotNull OperationContext2 context, @NotNull Context tree, boolean move) {
    super(context, tree);
    this.move = move;
  }

  /**
   * Checked in order: the action-state entry, then an empty event, then an event of versioned
   * nodes only. Otherwise a two-node copy pair is required.
   */
  protected final boolean isApplicable(ActionEvent2 event, ActionState actionState) {
    if (isOnDirectory(actionState)) {
      return true;
    }
    else if (event.isEmpty()) {
      return false;
    }
    else if (event.matchesKinds(ConflictState.VERSIONED_STATES)) {
      return true;
    }
    else {
      // The pair is tried in both orders, so the action is enabled no matter which of the two
      // nodes was selected first.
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

  protected final void performWithState(OperationContext2 operationContext, ActionState actionState) {
    ParentWindow parentWindow = context.getParentWindow();
    DirectoryCopyDialog copyDialog = createDirectoryDialog(actionState.getEntry(), context, parentWindow);
    try {
      // Cancelling returns before any task runs, but the finally block still releases the dialog.
      if (!copyDialog.showModal()) {
        return;
      }

      TaskRunner.run(context, copyDialog.getAction(), getActionName());
    }
    finally {
      copyDialog.releaseResources();
    }
  }

  protected final void performWithEvent(OperationContext2 operationContext, ActionEvent2 actionEvent) {
    // A valid two-node pair runs at once without a dialog; only when no pair matches do the
    // selection count and the dialogs come into play.
    if (tryExecuteCopyOrMove(context, actionEvent))
      return;

    // With several nodes the merge dialog gets every selected node, and the first node's
    // working-copy tree serves as the model for all of them.
    if (actionEvent.getSelectionCount() > 1) {
      runMergeAction(context, actionEvent);
    }
    else {
      ModelNode node = (ModelNode) Assert.notNull(actionEvent.getFirstNode());
      runFileAction(context, node);
    }
  }

  private void runFileAction(Context context, ModelNode node) {
    FileCopyDialog copyDialog = createFileDialog(node, context, context.getParentWindow());
    try {
      if (!copyDialog.showModal()) {
        return;
      }

      TaskRunner.run(context, copyDialog.getAction(), getActionName());
    }
    finally {
      copyDialog.releaseResources();
    }
  }

  private void runMergeAction(Context context, ActionEvent2 actionEvent) {
    // The tree is cast to LocalTreeModel, so the first node's working copy must supply one.
    TargetDirectoryDialog mergeDialog = createMergeDialog((LocalTreeModel) actionEvent.getFirstNode().getWorkingCopy().getTree(), actionEvent.getNodes(),
                                                          context, context.getParentWindow());
    try {
      if (mergeDialog.showModal()) {
        TaskRunner.run(context, mergeDialog.createOperation(), getActionName());
      }
    }
    finally {
      mergeDialog.releaseResources();
    }
  }

  private boolean tryExecuteCopyOrMove(Context owner, ActionEvent2 actionEvent) {
    // Only an exact two-node selection can form a direct pair.
    if (actionEvent.getSelectionCount() != 2)
      return false;

    ModelNode first = (ModelNode) actionEvent.getNodes().get(0);
    ModelNode second = (ModelNode) actionEvent.getNodes().get(1);

    if (isCopyOrMoveCandidate(first, second)) {
      // The first argument is the candidate source and the second the target. Move is passed only
      // when the source file is gone from disk. For example, with move true and the source file
      // present, the operation gets false and runs as a copy.
      TaskRunner.run(owner, new CopyFileOperation(first.getEntryPath(), second.getEntryPath(),
                                                   !first.getFile().exists() && move), getActionName());
      return true;
    }
    else if (isCopyOrMoveCandidate(second, first)) {
      TaskRunner.run(owner, new CopyFileOperation(second.getEntryPath(), first.getEntryPath(),
                                                   !second.getFile().exists() && move), getActionName());
      return true;
    }

    return false;
  }

  private boolean isCopyOrMoveCandidate(ModelNode first, ModelNode second) {
    ConflictState firstState = first.getState();
    ConflictState secondState = second.getState();

    // A node without a state can never form a pair.
    if (firstState == null || secondState == null)
      return false;

    // The target side must be unversioned, ignored, added or replaced; the source side is up to
    // the subclass.
    return isCopyable(firstState) &&
        (secondState == ConflictState.UNVERSIONED ||
            secondState == ConflictState.IGNORED ||
            secondState == ConflictState.ADDED ||
            secondState == ConflictState.REPLACED);
  }

  private ActionTitle getActionName() {
    // One localized title serves every task this action runs.
    return Strings.localize(move ? "Move" : "Copy");
  }
}
