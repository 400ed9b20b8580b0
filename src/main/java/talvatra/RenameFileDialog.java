/*
 * Name dialog for renaming a file: a different new name becomes a CopyFileOperation moving the
 * file within its parent, so a/x.txt renamed y.txt moves to a/y.txt; an unchanged name shows an
 * error and returns null.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Rename a file.
 */
final class RenameFileDialog extends NameDialog {

  private EntryPath file;

  public RenameFileDialog(@NotNull final EntryPath file, @NotNull final ParentWindow parentWindow) {
    super(CopyMoveLabels.renameFileTitle(), CopyMoveLabels.fileNameLabel(), parentWindow);

    this.file = file;
  }

  @Override
  protected String getCurrentName() {
    return file.getName();
  }

  @Override
  protected Applier createOperation(String newName) {
    if (CompareUtil.equalsNullSafe(file.getName(), newName)) {
      showError("Please enter a different file name.");
      return null;
    }

    return new CopyFileOperation(file, EntryPath.child(file.getParent(true), newName), true);
  }
}
