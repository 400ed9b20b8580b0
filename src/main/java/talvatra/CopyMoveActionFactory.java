/*
 * Move flavour of the copy/move action: it registers itself with the operation context. It
 * supplies move dialogs for a single directory, a single file, or several files going into one
 * target directory.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CopyMoveActionFactory extends CopyMoveAction {

  public CopyMoveActionFactory(@NotNull OperationContext2 operationContext, @NotNull Context context) {
    super(operationContext, context, true);
    operationContext.register(this);
  }

  @Override
  @NotNull
  protected DirectoryCopyDialog createDirectoryDialog(LogEntry3 directory, @NotNull Context context, @NotNull ParentWindow parentWindow) {
    final MoveDirectoryAction result = new MoveDirectoryAction(directory, context, parentWindow);
    return result;
  }

  @Override
  @NotNull
  protected FileCopyDialog createFileDialog(ModelNode selectedFile, @NotNull Context context, @NotNull ParentWindow parentWindow) {
    final MoveFileAction result = new MoveFileAction(selectedFile, context, parentWindow);
    return result;
  }

  @Override
  @NotNull
  protected TargetDirectoryDialog createMergeDialog(LocalTreeModel sourceParent, List selectedStatuses, @NotNull Context context, @NotNull ParentWindow parentWindow) {
    // The createMoveFiles factory sets the dialog's copy flag to false, so its createOperation
    // yields a move.
    final TargetDirectoryDialog result = TargetDirectoryDialog.createMoveFiles(sourceParent, selectedStatuses, context, parentWindow);
    return result;
  }

  /**
   * Any other state, including null, returns false, so such entries are not offered for this
   * action.
   */
  @Override
  protected boolean isCopyable(ConflictState aliasType) {
    // Besides entries in the TEXT or PROPERTY state, a missing file can be moved onto its new name.
    return aliasType==ConflictState.TEXT || aliasType==ConflictState.PROPERTY || aliasType==ConflictState.MISSING;
  }
}
