/*
 * A radio button and a combo box that let a dialog pick an existing change set as the target.
 * buildPanel must run before any other method, since it creates both controls. setChangeSets fills
 * the combo box and disables the radio button when the list is empty. getSelectedKey turns the
 * chosen set into a SettingsSnapshot, or returns null when the radio button is not selected.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

final class ChangeSetChooser {
  /**
   * When true, getSelectedKey clears the chosen set's committable-only flag before taking the
   * snapshot.
   */
  private final boolean clearDefault;
  private RadioButton existingChooser;
  private TargetChangeSetPanel targetPanel;

  public ChangeSetChooser(boolean clearDefault) {
    this.clearDefault = clearDefault;
  }

  public SettingsSnapshot getSelectedKey() {
    if (!existingChooser.isSelected()) {
      return null;
    }

    // The flag is cleared on the list's own ChangeSet object, so the change outlasts this call.
    ChangeSet changeSet = (ChangeSet)Assert.notNull(targetPanel.getSelectedChangeSet());
    if (clearDefault) {
      changeSet.setCommittableOnly(false);
    }

    return SettingsSnapshot.fromParameters(changeSet);
  }


  public JComponent buildPanel(FieldContext contexti, Container contexti2) {
    JComponent panel = ComponentFactory.createPanel(contexti2);

    existingChooser = new RadioButton("Existing Change Set", contexti, panel);
    targetPanel = new TargetChangeSetPanel("Target Change Set", panel);

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addGapColumn();

    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    // Row 0 holds the radio button across all four columns. Row 2 holds the label in column 1 and
    // the combo box in column 3, so the leading gap column indents them under the button.
    builder.add(existingChooser.getComponent(), 0, 0, 1, 4, true, true, true, false);
    builder.add(targetPanel.getComponent().getLabel(), 2, 1, true, false, false, false);
    builder.add(targetPanel.getComponent().getComponent(), 2, 3, true, false, true, false);

    return panel;
  }

  public void setChangeSets(List changeSets, ChangeSet defaultChangeSet) {
    existingChooser.setEnabled(changeSets.size() > 0);
    targetPanel.setChangeSets(changeSets, defaultChangeSet);
  }

  public void clearSelection() {
    existingChooser.select();
  }

  public void addListener(ChangeListener3 listener) {
    existingChooser.addChangeListener(listener);
  }

  public void addTo(ComponentBatch batch) {
    existingChooser.addComponents(batch);
    targetPanel.addTo(batch);
  }

  public boolean isValid() {
    // Also enables the combo box only while the radio button is both enabled and selected, so each
    // call keeps the two controls in step.
    boolean valid = existingChooser.isEnabled() && existingChooser.isSelected();

    targetPanel.setEnabled(valid);

    return valid;
  }

  public void commitSelection() {
    if (!existingChooser.isSelected()) {
      return;
    }

    // If the combo box is disabled, the radio selection is reset instead of accepting a pick.
    if (!targetPanel.validate()) {
      existingChooser.resetSelection();
    }
  }
}
