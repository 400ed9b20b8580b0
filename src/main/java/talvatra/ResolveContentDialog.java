/*
 * Modal dialog for marking one conflict resolved. It shows the conflicted, working, new and old
 * paths beside four radio buttons and turns the selected button into an SVNConflictChoice. Its
 * four static option constants also fill the radio group that ResolveChoiceDialog builds, which
 * compares them by identity.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

public final class ResolveContentDialog extends Dialog {

  /**
   * Shared option constants compared by identity; their labels come from ResolveTexts.
   */
  public static final Displayable leaveAsIsOption = new TreeFilterImpl(ResolveTexts.getLeaveAsIsLabel());
  public static final Displayable takeOldOption = new TreeFilterImpl(ResolveTexts.getTakeOldLabel());
  public static final Displayable takeNewOption = new TreeFilterImpl(ResolveTexts.getTakeNewLabel());
  public static final Displayable takeWorkingOption = new TreeFilterImpl(ResolveTexts.getTakeWorkingLabel());

  /**
   * When false, the base, theirs and mine buttons are disabled, which leaves leave-as-is as the
   * only option.
   */
  private final boolean allowChoice;
  /**
   * Any of these four paths may be null, and its field then shows null instead of a path.
   */
  private final EntryPath conflictNode;
  private final EntryPath oldNode;
  private final EntryPath newNode;
  private final EntryPath workingNode;

  /**
   * Null until captureResult runs.
   */
  private SVNConflictChoice selectedChoice;
  private RadioButton mergedEditor;
  private RadioButton baseButton;
  private RadioButton theirsButton;
  private RadioButton mineButton;

  public ResolveContentDialog(boolean allowChoice, EntryPath conflictNode, EntryPath oldNode, EntryPath newNode, EntryPath workingNode, @NotNull ParentWindow parent) {
    super(2160, parent);

    this.allowChoice = allowChoice;
    this.conflictNode = conflictNode;
    this.oldNode = oldNode;
    this.newNode = newNode;
    this.workingNode = workingNode;

    setTitle(ResolveTexts.getMarkResolvedLabel());
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    // All four buttons share this one FieldContext.
    FieldContext context = new FieldContext();

    mergedEditor = new RadioButton(leaveAsIsOption.getLabel(), context, panel);
    // Leave-as-is starts selected, so a valid choice exists even when allowChoice disables the
    // other buttons.
    mergedEditor.select();

    baseButton = new RadioButton(takeOldOption.getLabel(), context, panel);
    baseButton.setEnabled(allowChoice);
    theirsButton = new RadioButton(takeNewOption.getLabel(), context, panel);
    theirsButton.setEnabled(allowChoice);
    mineButton = new RadioButton(takeWorkingOption.getLabel(), context, panel);
    mineButton.setEnabled(allowChoice);

    CheckBox conflictField = CheckBox.createField(null, panel);
    conflictField.setValue(conflictNode != null ? conflictNode.getDisplayPath() : null);
    CheckBox oldField = CheckBox.createField(null, panel);
    oldField.setValue(oldNode != null ? oldNode.getDisplayPath() : null);
    CheckBox newField = CheckBox.createField(null, panel);
    newField.setValue(newNode != null ? newNode.getDisplayPath() : null);
    CheckBox workingField = CheckBox.createField(null, panel);
    workingField.setValue(workingNode != null ? workingNode.getDisplayPath() : null);

    // Only the buttons go into the batch; the path fields are left out.
    ComponentBatch batch = ComponentBatch.create();
    mergedEditor.addComponents(batch);
    baseButton.addComponents(batch);
    theirsButton.addComponents(batch);
    mineButton.addComponents(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    // Each button spans this fixed column of three gaps but its path field does not, so the fields
    // sit indented under their buttons.
    builder.addColumn(3 * GridLayoutBuilder.GAP);
    builder.addFillColumn();
    // Eight content rows separated by seven gap rows give indexes 0 to 14.
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    // Each button and its path field use paired indexes 0/2, 4/6, 8/10 and 12/14, matching the
    // rows declared above. Adding an option means extending both.
    builder.add(ComponentFactory.createLabel(ResolveTexts.getContentLabel(), panel), 0, 0);
    // The label and the leave-as-is button share row 0, in columns 0 and 2.
    builder.add(mergedEditor.getComponent(), 0, 2, 1, 2);
    builder.add(conflictField.getComponent(), 2, 3);
    builder.add(mineButton.getComponent(), 4, 2, 1, 2);
    builder.add(workingField.getComponent(), 6, 3);
    builder.add(theirsButton.getComponent(), 8, 2, 1, 2);
    builder.add(newField.getComponent(), 10, 3);
    builder.add(baseButton.getComponent(), 12, 2, 1, 2);
    builder.add(oldField.getComponent(), 14, 3);
    return panel;
  }

  @Override
  protected void captureResult() {
    // Buttons are tested in the order base, theirs, mine; if none of them is selected, leave-as-is
    // must be, and it maps to MERGED.
    if (baseButton.isSelected()) {
      selectedChoice = SVNConflictChoice.BASE;
    }
    else if (theirsButton.isSelected()) {
      selectedChoice = SVNConflictChoice.THEIRS_FULL;
    }
    else if (mineButton.isSelected()) {
      selectedChoice = SVNConflictChoice.MINE_FULL;
    }
    else {
      Assert.isTrue(mergedEditor.isSelected());
      selectedChoice = SVNConflictChoice.MERGED;
    }
  }

  public SVNConflictChoice getSelectedChoice() {
    return selectedChoice;
  }
}
