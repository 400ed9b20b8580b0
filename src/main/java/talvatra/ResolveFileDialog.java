/*
 * Modal dialog that asks for a depth and a resolution choice. The depth panel controls the choice
 * group: the group is enabled only while the depth is not EMPTY. The dialog listens for option
 * changes to keep the two in step, and captureResult stores both values for the getters.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

final class ResolveFileDialog extends Dialog implements OptionsChangeListener {
  private final RecursionPanel choiceModel;
  /**
   * Passed to the depth panel's setAdvanced.
   */
  private final boolean allowMerged;

  private RadioGroup choiceGroup;

  private DepthSetting selectedDepth;
  private SVNConflictChoice selectedChoice;

  public ResolveFileDialog(boolean allowMerged, RecursionOptionsProvider context, ParentWindow parent) {
    super(2160, parent);
    this.allowMerged = allowMerged;

    choiceModel = new RecursionPanel(context, parent);

    setTitle(ResolveTexts.getMarkResolvedLabel());
  }

  public void onOptionsChanged() {
    updateEnabled();
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    GridConstraints choiceConstraints = new GridConstraints();
    GridConstraints optionsConstraints = new GridConstraints();

    JComponent optionsComponent = choiceModel.createPanel(optionsConstraints, panel);
    choiceModel.setAdvanced(allowMerged);
    // Starting at EMPTY depth leaves the choice group disabled, with leave-as-is selected, until a
    // deeper depth is picked.
    choiceModel.setRecursion(DepthSetting.EMPTY);

    choiceGroup = ResolveChoiceDialog.createChoiceGroup(
      ResolveTexts.getFileContentLabel(), choiceConstraints, panel
    );
    ResolveChoiceDialog.selectMergedOption(choiceGroup);

    // The listener is added only after choiceGroup exists, because updateEnabled dereferences it.
    choiceModel.addOptionsChangeListener(this);
    updateEnabled();

    ComponentBatch batch = ComponentBatch.create();
    choiceModel.setFont(batch);
    choiceGroup.addComponents(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addFillRow();
    // The options panel fills the first row; the choice label sits in row 2 and the group in the
    // fill row below it.
    builder.add(optionsComponent, 0, 0, 1, 3);
    builder.add(choiceGroup.getLabel(), 2, 0, true, false, false, false);
    builder.add(choiceGroup.getComponent(), 3, 0, 1, 3, true, true, true, false);
    return panel;
  }

  @Override
  protected void captureResult() {
    selectedDepth = choiceModel.getRecursion();
    selectedChoice = ResolveChoiceDialog.toConflictChoice(choiceGroup);
  }

  public DepthSetting getSelectedDepth() {
    return selectedDepth;
  }

  public SVNConflictChoice getSelectedChoice() {
    return selectedChoice;
  }

  private void updateEnabled() {
    // For example, depth EMPTY gives false, so only the default leave-as-is (MERGED) is reported;
    // any other depth enables every option.
    boolean enabled = choiceModel.getRecursion() != DepthSetting.EMPTY;
    choiceGroup.setEnabled(enabled);
  }
}
