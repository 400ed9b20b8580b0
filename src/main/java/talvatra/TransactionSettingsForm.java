/*
 * Builds the refresh tab's three check boxes and moves their states to and from a
 * TransactionSettings. buildPanel creates the fields and must run before load or save, which
 * dereference them.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class TransactionSettingsForm {
  private final EditionComponents components;
  private CheckBoxField automaticRefresh;
  private CheckBoxField refreshAfterLoadingProject;
  private CheckBoxField refreshAfterChange;

  public TransactionSettingsForm(EditionComponents components) {
    this.components = components;
  }

  public JComponent buildPanel(Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    this.automaticRefresh =
        new CheckBoxField(SettingsMessages.automaticRefresh(), panel);
    this.refreshAfterLoadingProject =
        new CheckBoxField(SettingsMessages.refreshAfterLoadingProject(), panel);
    // Unlike the other two boxes, this one comes from EditionComponents, and save consults its
    // enabled state.
    this.refreshAfterChange =
        components.createCheckBox(SettingsMessages.refreshAfterChange(), panel);

    // All three fields add their components to one batch, which is applied once.
    ComponentBatch t = ComponentBatch.create();
    this.automaticRefresh.addComponents(t);
    this.refreshAfterLoadingProject.addComponents(t);
    this.refreshAfterChange.addComponents(t);
    t.apply();

    GridLayoutBuilder b = new GridLayoutBuilder(panel);

    // One fill column. Rows 0, 2 and 4 hold the boxes, with gap rows 1 and 3 between them,
    // matching the row indexes passed to add below.
    b.addFillColumn();
    b.addRow();
    b.addGapRow();
    b.addRow();
    b.addGapRow();
    b.addRow();

    b.add(this.automaticRefresh.getComponent(), 0, 0, true, true, true, false);
    b.add(this.refreshAfterLoadingProject.getComponent(), 2, 0, true, true, true, false);
    b.add(this.refreshAfterChange.getComponent(), 4, 0, true, true, true, false);

    return panel;
  }

  public void load(TransactionSettings settings) {
    this.automaticRefresh.setSelected(settings.isAutomaticRefresh());
    this.refreshAfterLoadingProject.setSelected(settings.isRefreshAfterLoadingProject());
    this.refreshAfterChange.setSelected(settings.isRefreshAfterChange());
  }

  public void save(TransactionSettings settings) {
    settings.setAutomaticRefresh(
        this.automaticRefresh.isSelected());
    settings.setRefreshAfterLoadingProject(
        this.refreshAfterLoadingProject.isSelected());

    // When this box is disabled, the stored refreshAfterChange value is left untouched instead of
    // being overwritten with the box's state.
    if (this.refreshAfterChange.isEnabled()) {
      settings.setRefreshAfterChange(
          this.refreshAfterChange.isSelected());
    }
  }
}
