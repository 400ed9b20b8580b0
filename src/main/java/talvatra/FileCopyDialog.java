/*
 * A dialog for choosing the target of a single file copy, built on the shared target-selection
 * dialog. It rejects a target equal to the source path, and it builds the subclass's
 * CopyFileOperation from the selected directory and the typed name. On open it preselects the
 * source's parent and prefills the source's name. The source is cleared on release.
 */
package talvatra;

import java.awt.Container;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public abstract class FileCopyDialog extends TargetSelectionDialog {
  private ModelNode sourceItem;

  protected abstract CopyFileOperation createFileCopyAction(ModelNode copySource, EntryPath targetFolder);

  protected FileCopyDialog(ModelNode sourceItem, Context project, String title,
                           String description, String detailedText,
                           String helpPage, Icon icon, @NotNull ParentWindow parentWindow) {
    super(project, title, CopyMoveLabels.fileNameLabel(), description, detailedText, helpPage, icon, parentWindow);

    this.sourceItem = sourceItem;
  }

  protected String getNameError(LogEntry3 statusNode, String fileName, TextField nameField) {
    EntryPath source = sourceItem.getEntryPath();
    EntryPath target = EntryPath.child(statusNode.getEntryPath(), fileName);

    // For example, source wc/a.txt with selected directory wc and name a.txt gives this error; any
    // other name passes this check.
    return target.equals(source) ? "Please select a different file." : null;
  }

  protected final Applier createTargetAction(LogEntry3 statusNode, String fileName) {
    EntryPath targetFolder = EntryPath.child(statusNode.getEntryPath(), fileName);
    return createFileCopyAction(sourceItem, targetFolder);
  }

  public final void releaseResources() {
    super.releaseResources();
    sourceItem = null;
  }

  protected void onOpen() {
    super.onOpen();

    applyCopySource(sourceItem);
  }
}
