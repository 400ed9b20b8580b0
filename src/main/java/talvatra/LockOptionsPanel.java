/*
 * A modal options dialog for locking, with a comment editor plus steal-locks and update-to-HEAD
 * checkboxes. createComponent builds the widgets, and captureState copies their values into plain
 * fields. LockCommand reads those fields through the getters after the dialog is confirmed.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class LockOptionsPanel extends AbstractOptionsPanel {
  private final MessageAreaFactory lockService;

  /**
   * These widget fields are set only by createComponent, and captureState uses them without a null
   * check.
   */
  private TextComponentBase messageEditor;
  private CheckBoxField stealLocksCheckBox;
  private CheckBoxField updateToHeadCheckBox;

  /**
   * Captured values, which hold null and false until captureState runs.
   */
  private String lockMessage;
  private boolean stealLocks;
  private boolean updateToHead;

  public LockOptionsPanel(MessageAreaFactory lockService, ParentWindow parentWindow) {
    super(2160, LockTexts.lockFilesDescription(), LockTexts.commentHint(), Icons.getLock(), parentWindow);

    this.lockService = lockService;

    setTitle(LockTexts.lockFilesLabel());
    getOkAction().setLabel(LockTexts.lockMenuLabel());
  }

  @Override
  protected JComponent createComponent(Container container) {
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent panel = ComponentFactory.createPanel(container);

    messageEditor = lockService.createArea(LockTexts.commentFieldLabel(), getParentWindow(), panel);
    stealLocksCheckBox = new CheckBoxField(LockTexts.stealLocksOption(), panel);
    updateToHeadCheckBox = new CheckBoxField(LockTexts.updateBeforeLockOption(), panel);
    // Updating to HEAD starts checked, while stealing locks starts unchecked.
    updateToHeadCheckBox.setSelected(true);

    ComponentBatch batch = ComponentBatch.create();
    messageEditor.addComponents(batch);
    stealLocksCheckBox.addComponents(batch);
    updateToHeadCheckBox.addComponents(batch);
    batch.apply();

    // There is one fill column. The comment label is on row 0, the editor on fill row 2,
    // steal-locks on row 4 and update-to-HEAD on row 6, with gap rows between, so the editor row
    // takes the spare height.
    GridLayoutBuilder layout = new GridLayoutBuilder(panel);

    layout.addFillColumn();

    layout.addRow();
    layout.addGapRow();

    layout.addFillRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.add(messageEditor.getLabel(), 0, 0, true, true, true, false);
    layout.add(messageEditor.getComponent(), 2, 0);

    layout.add(stealLocksCheckBox.getComponent(), 4, 0, true, true, true, false);
    layout.add(updateToHeadCheckBox.getComponent(), 6, 0, true, true, true, false);

    if (panel == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return panel;
  }

  public String getLockMessage() {
    return lockMessage;
  }

  public boolean getStealLocks() {
    return stealLocks;
  }

  public boolean getUpdateToHead() {
    return updateToHead;
  }

  /**
   * Reads the widgets once, so changes made afterwards do not reach the getters.
   */
  @Override
  protected void captureState() {
    lockMessage = messageEditor.getValue();
    stealLocks = stealLocksCheckBox.isChecked();
    updateToHead = updateToHeadCheckBox.isChecked();
  }
}
