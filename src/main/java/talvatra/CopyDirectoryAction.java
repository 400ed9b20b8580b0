/*
 * Copy flavour of the directory copy dialog: it supplies the copy titles, button label, hint and
 * icon, and turns the chosen directory and target into a CopyOperation over a one-element source
 * list with move set to false.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

final class CopyDirectoryAction extends DirectoryCopyDialog {

  @SuppressWarnings({"ConstantConditions"})
  public CopyDirectoryAction(final LogEntry3 file, final Context context, @NotNull final ParentWindow parentWindow) {
    super(file, context,
        CopyMoveLabels.copyDirectoryTitle(),
        CopyMoveLabels.copy(),
        CopyMoveLabels.copyDirectoryKeepingHistoryTitle(),
        CopyMoveLabels.directoryTargetHint(),
        Icons.getCopy(),
        parentWindow);
  }

  @Override
  protected Applier createDirectoryCopyAction(LogEntry3 directory, EntryPath targetDirectory) {
    return new CopyOperation(Collections.singletonList(directory.getEntryPath()), targetDirectory, false);
  }
}
