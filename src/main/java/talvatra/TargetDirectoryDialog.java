/*
 * Modal dialog in which the user picks a target directory for moving or copying several selected
 * entries. The two factories fix the texts, icon and copy flag. createComponent shows a tree of
 * existing, versioned subdirectories of the source tree, preselects the first item's parent and
 * listens to tree selection. Each selection change shows the directory name and re-validates,
 * enabling OK only for a valid target. captureResult stores the chosen directory, and
 * createOperation turns it into a CopyOperation that moves when copy is false.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.jetbrains.annotations.NotNull;

final class TargetDirectoryDialog extends BaseDialog implements TreeSelectionListener {

  /**
   * Stays null until captureResult runs on confirmation.
   */
  private EntryPath targetDirectory;

  private final LocalTreeModel sourceParent;
  private final Context context;
  /**
   * True only through createCopyFiles; createOperation passes its negation as the move flag.
   */
  private final boolean copy;

  /**
   * Shows the selected directory's name beside the target-directory label.
   */
  private CheckBox errorLabel;
  private StatusTreeView treeChooser;
  private List selectedItems;
  /**
   * True while createComponent fills and preselects the tree, so validation run by selection
   * events fired then skips the containment check.
   */
  private boolean updatingTree;

  public static TargetDirectoryDialog createMoveFiles(final LocalTreeModel sourceParent, final List selectedItems, final Context context, @NotNull final ParentWindow parentWindow) {
    return new TargetDirectoryDialog(sourceParent, selectedItems, context, CopyMoveLabels.moveFilesTitle(), CopyMoveLabels.getMoveLabel(), false, CopyMoveLabels.moveFilesKeepingHistoryHint(), CopyMoveLabels.selectTargetHint(), Icons.getMove(), parentWindow);
  }

  public static TargetDirectoryDialog createCopyFiles(final LocalTreeModel sourceParent, final List selectedItems, final Context context, @NotNull final ParentWindow parentWindow) {
    return new TargetDirectoryDialog(sourceParent, selectedItems, context, CopyMoveLabels.copyFilesTitle(), CopyMoveLabels.getCopyLabel(), true, CopyMoveLabels.copyFilesKeepingHistoryHint(), CopyMoveLabels.selectTargetHintAlt(), Icons.getCopy(), parentWindow);
  }

  private TargetDirectoryDialog(final LocalTreeModel sourceParent, final List selectedItems, final Context context, String title, String actionLabel, final boolean copy, final String description, final String hint, final Icon icon, @NotNull final ParentWindow parentWindow) {
    // 2160: dialog option flags
    super(2160, description, hint, icon, parentWindow);

    this.sourceParent = sourceParent;
    this.selectedItems = selectedItems;
    this.context = context;
    this.copy = copy;

    setTitle(title);
    getOkAction().setLabel(actionLabel);
    // OK starts disabled and is enabled only by a validation that finds no error.
    getOkAction().setAvailable(false);
  }

  public void valueChanged(TreeSelectionEvent evt) {
    final LogEntry3 status = treeChooser.getSelectedStatus();
    // With no selection the field is emptied rather than left with the previous name.
    final String selectedDirectoryName = status != null ? status.getPath().getDisplayName() : "";
    errorLabel.setText(selectedDirectoryName);

    updateErrorMessage();
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    treeChooser = new StatusTreeView(context.getStorage().getDateFormatSettings().getDateTimeFormat());
    final JComponent treeComponent = treeChooser.createComponent(panel);
    treeComponent.setMinimumSize(new Dimension(200, 100));
    treeComponent.setPreferredSize(new Dimension(300, 200));
    treeChooser.getTree().getSelectionModel().addTreeSelectionListener(this);

    errorLabel = CheckBox.create(CopyMoveLabels.targetDirectoryLabel(), panel);

    updatingTree = true;
    try {
      // Requires a non-empty item list whose first element belongs to the same tree as
      // sourceParent; an empty list throws at get(0).
      Assert.check(((RepositoryContext2) selectedItems.get(0)).getWorkingCopy().getTree() == sourceParent);

      treeChooser.setRoot(sourceParent.getRoot(), new ChildrenFilter(context.getChangeSetHolder()));

      // Preselects the directory holding the first item; if it is not in the model, nothing is
      // selected and the select-a-target error remains.
      LogEntry3 selectedFile = sourceParent.getDirectory(((RepositoryContext2) selectedItems.get(0)).getPath().getParent());
      if (selectedFile != null) {
        TreePathNode node = TreePaths.find(treeChooser.getTree(), selectedFile);
        TreeSelections.select(treeChooser.getTree(), node);
      }
    }
    finally {
      // Reset in finally so a failed assertion or lookup cannot leave the containment check
      // switched off.
      updatingTree = false;
    }

    // Runs again after the flag is cleared, so the preselected directory also gets the full
    // containment check that the selection event skipped.
    getOkAction().setAvailable(validationError() == null);

    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addFillRow();
    layout.addGapRow();
    layout.addRow();
    layout.add(treeComponent, 0, 0, 1, 3);
    layout.add(errorLabel.getLabel(), 2, 0);
    layout.add(errorLabel.getComponent(), 2, 2);

    return panel;
  }

  @Override
  protected void captureResult() {
    final LogEntry3 selectedStatus = treeChooser.getSelectedStatus();
    // Assumes a selection exists; OK is enabled only when validation found one.
    targetDirectory = selectedStatus.getEntryPath();
  }

  public Applier createOperation() {
    // Reads selectedItems, so it must run before releaseResources clears them.
    return new CopyOperation(NodeResolver.resolve(selectedItems), targetDirectory, !copy);
  }

  public void releaseResources() {
    treeChooser.clearTree();

    // Afterwards validationError skips the containment check, since the item list is null.
    selectedItems = null;
  }

  private void updateErrorMessage() {
    String error = this.validationError();
    setErrorMessage(error);
    // OK is available exactly when there is no error message.
    getOkAction().setAvailable(error == null);
  }

  /**
   * Returns null when the target is valid, or the message to show. Moving a/x.txt with target a
   * gives the containment error, while target b gives null.
   */
  private String validationError() {
    final LogEntry3 selectedStatus = treeChooser.getSelectedStatus();

    if (selectedStatus == null) {
      return "Please select a target directory.";
    }

    if (selectedItems != null && !updatingTree) {
      for (final Iterator it = selectedItems.iterator(); it.hasNext();) {
        final ModelNode fileToMove = (ModelNode) it.next();
        // Compares each item's parent path with the selected directory; items are cast to
        // ModelNode here, as they are cast to RepositoryContext2 in createComponent.
        if (fileToMove.getPath().getParent().equals(selectedStatus.getPath())) {
          return "At least one of the files is contained in the selected target directory.";
        }
      }
    }

    return null;
  }
}
