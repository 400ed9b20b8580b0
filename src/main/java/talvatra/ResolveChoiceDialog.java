/*
 * Modal dialog that offers the four conflict resolution options as a radio group and reports the
 * picked SVNConflictChoice. Its static helpers build, preselect and read that group, and
 * ResolveFileDialog reuses them. The option objects are the shared constants of
 * ResolveContentDialog, compared by identity.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

final class ResolveChoiceDialog extends Dialog {
  /**
   * When false, only leave-as-is can be picked, because the three full-side options are disabled.
   */
  private final boolean enabled;

  private RadioGroup choiceGroup;

  private SVNConflictChoice selectedChoice;

  public static RadioGroup createChoiceGroup(String title, GridConstraints constraints, Container parent) {
    // Options are added in display order: leave as is, working, new, old.
    RadioGroup choiceGroup = RadioGroup.createVertical(title, constraints, parent);
    choiceGroup.setValueFrom(ResolveContentDialog.leaveAsIsOption);
    choiceGroup.setValueFrom(ResolveContentDialog.takeWorkingOption);
    choiceGroup.setValueFrom(ResolveContentDialog.takeNewOption);
    choiceGroup.setValueFrom(ResolveContentDialog.takeOldOption);
    return choiceGroup;
  }

  public static SVNConflictChoice toConflictChoice(RadioGroup choiceGroup) {
    // The value is compared by identity with the shared constants: old maps to BASE, new to
    // THEIRS_FULL, working to MINE_FULL and leave-as-is to MERGED.
    Displayable selected = (Displayable) choiceGroup.getValue();
    if (selected == ResolveContentDialog.takeOldOption) {
      return SVNConflictChoice.BASE;
    }
    else if (selected == ResolveContentDialog.takeNewOption) {
      return SVNConflictChoice.THEIRS_FULL;
    }
    else if (selected == ResolveContentDialog.takeWorkingOption) {
      return SVNConflictChoice.MINE_FULL;
    }
    else {
      // Any value other than the four constants fails this assertion.
      Assert.isTrue(selected == ResolveContentDialog.leaveAsIsOption);
      return SVNConflictChoice.MERGED;
    }
  }

  public static void selectMergedOption(RadioGroup choiceGroup) {
    choiceGroup.setValue((Object) ResolveContentDialog.leaveAsIsOption);
  }

  public ResolveChoiceDialog(boolean enabled, @NotNull ParentWindow parent) {
    super(2160, parent);
    this.enabled = enabled;

    setTitle(ResolveTexts.getMarkResolvedLabel());
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    GridConstraints choiceConstraints = new GridConstraints();

    choiceGroup = createChoiceGroup(ResolveTexts.getContentLabel(), choiceConstraints, panel);
    choiceGroup.setOptionEnabled(ResolveContentDialog.takeOldOption, enabled);
    choiceGroup.setOptionEnabled(ResolveContentDialog.takeNewOption, enabled);
    choiceGroup.setOptionEnabled(ResolveContentDialog.takeWorkingOption, enabled);
    // Leave-as-is is preselected, so the dialog can be confirmed even when the other options are
    // disabled.
    selectMergedOption(choiceGroup);

    ComponentBatch batch = ComponentBatch.create();
    choiceGroup.addComponents(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.add(choiceGroup, 0, 0);
    return panel;
  }

  @Override
  protected void captureResult() {
    // selectedChoice stays null until this runs.
    selectedChoice = toConflictChoice(choiceGroup);
  }

  public SVNConflictChoice getSelectedChoice() {
    return selectedChoice;
  }
}
