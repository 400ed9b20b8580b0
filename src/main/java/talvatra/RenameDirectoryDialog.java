/*
 * Name dialog for renaming a directory: it shows the current name and turns a different new name
 * into a move of the directory within its parent. For example, path a/b with new name c gives a
 * move from a/b to a/c; an unchanged name shows an error and returns null.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Rename a directory.
 */
final class RenameDirectoryDialog extends NameDialog {

  private EntryPath path;

  public RenameDirectoryDialog(@NotNull final EntryPath path, @NotNull final ParentWindow parentWindow) {
    super(CopyMoveLabels.renameDirectoryTitle(), CopyMoveLabels.directoryNameLabel(), parentWindow);

    this.path = path;
  }

  @Override
  protected String getCurrentName() {
    return path.getName();
  }

  @Override
  protected Applier createOperation(String newName) {
    if (CompareUtil.equalsNullSafe(path.getName(), newName)) {
      showError("Please enter a different directory name.");
      return null;
    }

    return new CopyOperation(Collections.singleton(path), EntryPath.child(path.getParent(true), newName), true);
  }
}
