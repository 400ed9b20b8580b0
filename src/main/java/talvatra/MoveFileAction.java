/*
 * Move flavour of the file copy dialog: it supplies the move texts and icon and builds a
 * CopyFileOperation from the file's entry path to the chosen location with move on.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class MoveFileAction extends FileCopyDialog {

  public MoveFileAction(final ModelNode file, final Context context, @NotNull final ParentWindow parentWindow) {
    super(file, context,
        CopyMoveLabels.moveFileTitle(),
        CopyMoveLabels.move(),
        CopyMoveLabels.moveFileKeepingHistoryTitle(),
        CopyMoveLabels.fileTargetHint(),
        Icons.getMove(),
        parentWindow);
  }

  @Override
  protected CopyFileOperation createFileCopyAction(ModelNode file, EntryPath targetLocation) {
    return new CopyFileOperation(file.getEntryPath(), targetLocation, true);
  }
}
