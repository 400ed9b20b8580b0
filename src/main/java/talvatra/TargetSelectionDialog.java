/*
 * A base dialog for picking a target directory in a working-copy tree and typing a name under it.
 * createComponent builds the status tree, a field showing the selected directory's name, and the
 * name field. Tree selection and name edits both call updateStatus, which shows the first error
 * found and enables OK only when there is none. Subclasses call applyCopySource from onOpen to
 * fill the tree, preselect the source's parent and prefill its name. captureResult keeps the
 * chosen node and name, and getAction hands them to createTargetAction.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.jetbrains.annotations.NotNull;

abstract class TargetSelectionDialog extends BaseDialog implements TreeSelectionListener, ChangeListener3 {
  private LogEntry3 selectedNode;
  private String fileName;
  private final Context project;
  private final String label;
  private StatusTreeView tree;
  private CheckBox pathLabel;
  private TextField nameField;
  /**
   * While set, updateStatus does nothing, so the new selection and name are validated once, after
   * both are in place.
   */
  private boolean updating;

  protected abstract String getNameError(LogEntry3 statusNode, String fileName, TextField nameField);

  protected abstract Applier createTargetAction(LogEntry3 statusNode, String fileName);

  protected TargetSelectionDialog(Context project, String title, String label,
                                  String description, String detailedText,
                                  String helpPage, Icon icon, @NotNull ParentWindow parentWindow) {
    super(2160, detailedText, helpPage, icon, parentWindow);
    this.project = project;
    this.label = label;
    setTitle(title);
    setDescription(description);
  }

  @NotNull
  protected final JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    tree = new StatusTreeView(project.getStorage().getDateFormatSettings().getDateTimeFormat());

    JComponent treeComponent = tree.createComponent(panel);
    treeComponent.setMinimumSize(new Dimension(200, 100));
    treeComponent.setPreferredSize(new Dimension(300, 200));
    tree.getTree().getSelectionModel().addTreeSelectionListener(this);

    pathLabel = CheckBox.create(CopyMoveLabels.targetDirectoryLabel(), panel);

    nameField = TextField.createLeft(label, panel);
    nameField.commit();
    nameField.addChangeListener(this);

    ComponentBatch batch = ComponentBatch.create();
    nameField.addTo(batch);
    batch.apply();

    // Gap rows and the gap column alternate with content, so the widgets sit in rows 0, 2 and 4
    // and columns 0 and 2, and the tree takes the fill row 0.
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.add(treeComponent, 0, 0, 1, 3);
    builder.add(pathLabel.getLabel(), 2, 0);
    builder.add(pathLabel.getComponent(), 2, 2);
    builder.add(nameField.getLabel(), 4, 0);
    builder.add(nameField.getComponent(), 4, 2);

    return panel;
  }

  public final void valueChanged(TreeSelectionEvent selectionEvent) {
    LogEntry3 node = tree.getSelectedStatus();

    // With nothing selected, the field shows empty text.
    String selectedPath = node != null ? node.getPath().getName() : "";

    pathLabel.setText(selectedPath);

    updateStatus();
  }

  public void valueChanged(@NotNull ChangeSource changedComponent) {
    if (changedComponent == nameField) {
      updateStatus();
    }
  }

  protected void onOpen() {
    super.onOpen();
    nameField.requestFocus();
  }

  protected void captureResult() {
    selectedNode = tree.getSelectedStatus();
    fileName = nameField.getValue();
  }

  protected final void applyCopySource(RepositoryContext2 copySource) {
    updating = true;
    try {
      tree.setRoot(copySource.getWorkingCopy().getTree().getRoot(), new ChildrenFilter(project.getChangeSetHolder()));
      // The source's parent directory is the preselected target.
      TreePathNode nodePath = TreePaths.find(tree.getTree(), copySource.getWorkingCopy().getTree().getDirectory(copySource.getPath().getParent()));
      // The preselection fires valueChanged, but the updating flag keeps it from validating yet.
      TreeSelections.select(tree.getTree(), nodePath);

      nameField.setText(copySource.getName());
    }
    finally {
      updating = false;
    }

    updateStatus();
  }

  public final Applier getAction() {
    // Uses the values stored by captureResult; before that both are null.
    return createTargetAction(selectedNode, fileName);
  }

  /**
   * Subclasses override this to drop their source after clearing the tree.
   */
  protected void releaseResources() {
    tree.clearTree();
  }

  private void updateStatus() {
    if (updating)
      return;

    String error = computeError();
    setErrorMessage(error);
    // OK stays disabled as long as any error is shown.
    getOkAction().setAvailable(error == null);
  }

  /**
   * Checks run in a fixed order: a selected node, then a non-null name, then nothing existing on
   * disk at the target, then the subclass rule; only the first error found is returned.
   */
  private String computeError() {
    LogEntry3 node = tree.getSelectedStatus();

    if (node == null) {
      return "Please select the target directory.";
    }

    String fileName = nameField.getValue();

    if (fileName == null) {
      return "Please enter a valid file name.";
    }

    File path = EntryPath.child(node.getEntryPath(), fileName).getFile();

    if (path.exists()) {
      // The message names a directory or a file, following FileChecks.
      String kind = FileChecks.isDirectory(path, true) ? "directory" : "file";
      return "There already exists a "+kind+" with the same name.";
    }

    // This is reached only when nothing exists at the target on disk, so the subclass's same-path
    // check applies only to a source that is not on disk.
    return getNameError(node, fileName, nameField);
  }
}
