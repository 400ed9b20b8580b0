/*
 * Dialog that shows the labels of two directories, a button that swaps them, a recursion panel and
 * a checkbox. It hands back the chosen left and right directories, the checkbox state and the
 * panel's depth setting. The directory fields are filled from leftTarget and rightTarget by
 * refreshFields, which SwapAction calls after exchanging the two targets. Those fields are built
 * in createComponent, so refreshFields only works once the component exists. captureResult copies
 * the checkbox and panel state into the fields that isRecursive and getResult return.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CompareDirectoriesDialog2 extends BaseDialog {
  private final RecursionPanel fileSelector;
  private CheckBox leftDirField;
  private CheckBox rightDirField;
  private CheckBoxField recursiveBox;
  /**
   * Package-private and not final so that SwapAction can exchange the two targets in place.
   */
  DirectoryNode leftTarget;
  DirectoryNode rightTarget;
  private boolean recursive;
  private DepthSetting result;

  public CompareDirectoriesDialog2(@NotNull DirectoryNode leftTarget, @NotNull DirectoryNode rightTarget,
                                  @NotNull RecursionOptionsProvider optionsProvider, @NotNull ParentWindow parentWindow) {
    super(2160, "Compare directories",
        "Configure how directories should be compared", parentWindow);

    this.leftTarget = leftTarget;
    this.rightTarget = rightTarget;
    this.fileSelector = new RecursionPanel(optionsProvider, parentWindow);

    setTitle(CompareStrings.getTitleText());
    getOkAction().setLabel(CompareStrings.getCompareButtonLabel());
  }

  @Override
  protected JComponent createComponent(@NotNull Container dialogPanel) {
    final JComponent p = ComponentFactory.createPanel(dialogPanel);
    GridConstraints c = new GridConstraints();

    leftDirField = CheckBox.create("Left Directory", p);
    leftDirField.setColumns(30);

    rightDirField = CheckBox.create("Right Directory", p);
    rightDirField.setColumns(30);

    // Runs right after both fields exist, so they show the directories given to the constructor.
    refreshFields();

    JButton swapButton = LabelledComponent.create(createSwapAction(), p);

    JComponent fileSelectorPanel = fileSelector.createPanel(c, p);

    recursiveBox = new CheckBoxField(CompareStrings.getDialogTitle(), p);

    ComponentBatch batch = ComponentBatch.create();
    leftDirField.addComponents(batch);
    rightDirField.addComponents(batch);
    batch.add(swapButton);
    recursiveBox.addComponents(batch);
    fileSelector.setFont(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(p);

    // The grid has five columns, two of them gaps, and seven rows, three of them gaps; the add
    // calls below place components into it.
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    builder.add(leftDirField, 0, 0);
    builder.add(rightDirField, 2, 0);
    builder.add(swapButton, 0, 4, 3, 1, false, true, false, true);
    builder.add(fileSelectorPanel, 4, 0, 1, 5);
    builder.add(recursiveBox.getComponent(), 6, 0, 1, 5, true, true, true, false);

    return p;
  }

  @Override
  protected void captureResult() {
    recursive = recursiveBox.isChecked();
    result = fileSelector.getRecursion();
  }

  /**
   * False until captureResult has run; getResult likewise stays null until then.
   */
  public boolean isRecursive() {
    return recursive;
  }

  public DepthSetting getResult() {
    return result;
  }

  /**
   * Reflects any swaps made while the dialog was open.
   */
  public DirectoryNode getLeft() {
    return leftTarget;
  }

  public DirectoryNode getRight() {
    return rightTarget;
  }

  private Task createSwapAction() {
    Task task = new SwapAction(this);
    task.setLabel("Swap");
    return task;
  }

  final void refreshFields() {
    leftDirField.setText(leftTarget.getLabel());
    rightDirField.setText(rightTarget.getLabel());
  }
}
