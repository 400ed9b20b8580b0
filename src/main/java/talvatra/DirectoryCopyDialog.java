/*
 * A dialog for choosing where a directory entry is copied. The base class supplies the tree, the
 * name field and the validation, and this subclass adds a check that the target differs from the
 * source. It builds the action from the selected directory plus the typed name. On open it
 * preselects the source's location. releaseResources clears the source, so getAction must be
 * called before it, as the callers do.
 */
package talvatra;

import java.awt.Container;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public abstract class DirectoryCopyDialog extends TargetSelectionDialog {
  private LogEntry3 copySource;

  protected abstract Applier createDirectoryCopyAction(LogEntry3 copySource, EntryPath targetDirectory);

  protected DirectoryCopyDialog(LogEntry3 copySource, Context project, String title,
                                String description, String detailedText,
                                String helpPage, Icon icon, @NotNull ParentWindow parentWindow) {
    super(project, title, CopyMoveLabels.directoryNameLabel(), description, detailedText, helpPage, icon, parentWindow);

    this.copySource = copySource;
  }

  /**
   * Only the exact source path is rejected. For example, with source wc/lib, selected directory wc
   * and name lib, the target equals the source and the error is shown.
   */
  protected String getNameError(LogEntry3 statusNode, String fileName, TextField nameField) {
    EntryPath source = copySource.getEntryPath();
    EntryPath target = EntryPath.child(statusNode.getEntryPath(), fileName);

    return target.equals(source) ? "Please select a different directory." : null;
  }

  protected final Applier createTargetAction(LogEntry3 statusNode, String fileName) {
    // The selected node is the parent, and the typed name becomes the new directory's name under
    // it.
    EntryPath targetFolder = EntryPath.child(statusNode.getEntryPath(), fileName);
    return createDirectoryCopyAction(copySource, targetFolder);
  }

  protected void onOpen() {
    super.onOpen();

    applyCopySource(copySource);
  }

  public final void releaseResources() {
    super.releaseResources();
    copySource = null;
  }
}
