/*
 * Move flavour of the directory copy dialog: it supplies the move texts and icon, and turns the
 * chosen directory and target into a CopyOperation over a one-element source list with move set to
 * true.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

final class MoveDirectoryAction extends DirectoryCopyDialog {

  @SuppressWarnings({"ConstantConditions"})
  public MoveDirectoryAction(final LogEntry3 file, final Context context, @NotNull final ParentWindow parentWindow) {
    super(file, context,
        CopyMoveLabels.moveDirectoryTitle(),
        CopyMoveLabels.move(),
        CopyMoveLabels.moveDirectoryKeepingHistoryTitle(),
        CopyMoveLabels.directoryTargetHint(),
        Icons.getMove(),
        parentWindow);
  }

  @Override
  protected Applier createDirectoryCopyAction(LogEntry3 directory, EntryPath targetDirectory) {
    return new CopyOperation(Collections.singletonList(directory.getEntryPath()), targetDirectory, true);
  }
}
