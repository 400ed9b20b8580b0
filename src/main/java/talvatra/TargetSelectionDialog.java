package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Picks a target directory in a tree plus a name. The error is recomputed on each tree selection
 * and name change.
 */
abstract class TargetSelectionDialog extends TargetDialogBase implements TreeSelectionListener, ChangeListener3 {
  private LogEntry3 selectedNode;
  private String fileName;
  private final Context project;
  private final String label;
  private StatusTreeView tree;
  private CheckBox pathLabel;
  private TextField nameField;
  /**
   * True while applyCopySource fills the widgets, so intermediate states set no error.
   */
  private boolean updating;

  protected abstract String getNameError(LogEntry3 statusNode, String fileName, TextField nameField);

  protected abstract CompareSpec createTargetAction(LogEntry3 statusNode, String fileName);

  protected TargetSelectionDialog(Context project, String title, String label,
                                  String description, String detailedText,
                                  String helpPage, Icon icon, @NotNull ParentWindow parentWindow) {
    super(2160, detailedText, helpPage, icon, parentWindow);
    this.project = project;
    this.label = label;
    setTitle(title);
    getContext().setDescription(description);
  }

  @NotNull
  protected final JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    tree = new StatusTreeView(project.getSession().getConfig().getRootUrl());

    JComponent treeComponent = tree.createComponent(panel);
    treeComponent.setMinimumSize(new Dimension(200, 100));
    treeComponent.setPreferredSize(new Dimension(300, 200));
    tree.getTree().getSelectionModel().addTreeSelectionListener(this);

    pathLabel = CheckBox.create(CopyMoveLabels.targetDirectoryLabel(), panel);

    nameField = TextFieldFactory.createLeft(label, panel);
    nameField.commit();
    nameField.addChangeListener(this);

    ComponentBatch batch = ComponentBatch.create();
    nameField.setComponentBatch(batch);

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.start();
    builder.addFillColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.place(treeComponent, 0, 0, 1, 3);
    builder.place(pathLabel, 2, 0);
    builder.place(nameField, 4, 0);

    return panel;
  }

  public final void valueChanged(TreeSelectionEvent selectionEvent) {
    LogEntry3 node = tree.getSelectedStatus();

    // With no selection, the label is cleared.
    String selectedPath = node != null ? node.getPath().getName() : "";

    pathLabel.setText(selectedPath);

    updateStatus();
  }

  public void changed(@NotNull ChangeSource changedComponent) {
    if (changedComponent == nameField) {
      updateStatus();
    }
  }

  protected void prepare() {
    super.prepare();
    nameField.requestFocus();
  }

  /**
   * getAction uses this snapshot, not the live widgets, so the snapshot must be taken first.
   */
  protected void readInput() {
    selectedNode = tree.getSelectedStatus();
    fileName = nameField.getValue();
  }

  /**
   * Selects the source's node in the tree and prefills its name with validation suppressed.
   * refresh runs only after updating is cleared.
   */
  protected final void applyCopySource(RepositoryContext2 copySource) {
    updating = true;
    try {
      tree.setRoot((LogEntry3) copySource.getModel().getRoot(), new ChildrenFilter(project.getRepositoryAccess()));
      TreePathNode nodePath = TreePaths.pathTo(tree.getTree(), copySource.getModel().findNode(copySource.getNodePath()));
      TreeSelections.selectNode(tree.getTree(), nodePath);

      nameField.setText(copySource.getName());
    }
    finally {
      updating = false;
    }

    refresh(null, false);
  }

  public final CompareSpec getAction() {
    return createTargetAction(selectedNode, fileName);
  }

  protected void releaseResources() {
    tree.clearTree();
  }

  private void updateStatus() {
    if (updating)
      return;

    setError(computeError());
  }

  /**
   * Checks run in this order: target directory, name, existing file on disk, subclass rule. A null
   * result means no error.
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

    // Existence is checked on the local file system, so an existing file or directory blocks the
    // name.
    File path = EntryPath.child(node.getPath(), fileName).toFile();

    if (path.exists()) {
      String kind = FileKinds.isDirectory(path, true) ? "directory" : "file";
      return "There already exists a "+kind+" with the same name.";
    }

    return getNameError(node, fileName, nameField);
  }
}
