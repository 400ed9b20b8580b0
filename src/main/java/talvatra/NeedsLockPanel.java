/*
 * A modal dialog asking whether the selected files require locking, offered as two radio buttons
 * created with a shared group. captureResult stores the choice, and NeedsLockProperty reads it
 * through getLockNeeded after the dialog is confirmed.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class NeedsLockPanel extends Dialog {
  /**
   * Only the "locking required" button is kept as a field, because the result depends on its state
   * alone.
   */
  private RadioButton lockCheckBox;

  private boolean lockNeeded;

  public NeedsLockPanel(ParentWindow parentWindow) {
    super(2144, parentWindow);

    if (parentWindow == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    setTitle(LockTexts.neededLockName());
  }

  @Override
  protected JComponent createComponent(Container container) {
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent panel = ComponentFactory.createPanel(container);

    // Neither button is preselected here, so if the user picks nothing, lockNeeded ends up false.
    FieldContext buttonGroup = new FieldContext();
    final RadioButton noLockingCheckBox = new RadioButton(LockTexts.noLockingRequiredLabel(), buttonGroup, panel);
    lockCheckBox = new RadioButton(LockTexts.lockingRequiredLabel(), buttonGroup, panel);

    ComponentBatch batch = ComponentBatch.create();
    noLockingCheckBox.addComponents(batch);
    lockCheckBox.addComponents(batch);
    batch.apply();

    GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.add(noLockingCheckBox.getComponent(), 0, 0, true, true, true, false);
    layout.add(lockCheckBox.getComponent(), 2, 0, true, true, true, false);

    if (panel == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return panel;
  }

  public boolean getLockNeeded() {
    return lockNeeded;
  }

  @Override
  protected void captureResult() {
    // Choosing "no locking" and choosing nothing both yield false.
    lockNeeded = lockCheckBox.isSelected();
  }
}
