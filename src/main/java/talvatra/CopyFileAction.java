/*
 * Copy flavour of the file copy dialog: it supplies the copy texts and icon and builds a
 * CopyFileOperation from the file's entry path to the chosen location with move off.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class CopyFileAction extends FileCopyDialog {

  public CopyFileAction(final ModelNode file, final Context context, @NotNull final ParentWindow parentWindow) {
    super(file, context,
        CopyMoveLabels.copyFileTitle(),
        CopyMoveLabels.copy(),
        CopyMoveLabels.copyFileKeepingHistoryTitle(),
        CopyMoveLabels.fileTargetHint(),
        Icons.getCopy(),
        parentWindow);
  }

  @Override
  protected CopyFileOperation createFileCopyAction(ModelNode file, EntryPath targetLocation) {
    return new CopyFileOperation(file.getEntryPath(), targetLocation, false);
  }
}
