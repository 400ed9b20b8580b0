/*
 * Settings page with three checkboxes: commit times, auto-props from the config file, and keeping
 * merge input files. The first two are plain CheckBoxFields, while the third is built by the
 * EditionComponents factory. saveSettings stores the third checkbox only while it is enabled.
 * createComponent assigns all three fields, so it must run before loadSettings or saveSettings.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class GeneralOptionsPanel implements PageContent {
  private CheckBoxField useCommitTimesCheckbox;
  private CheckBoxField useAutoPropsCheckbox;
  private CheckBoxField keepMergeInputCheckbox;
  private final EditionComponents componentFactory;

  public GeneralOptionsPanel(EditionComponents componentFactory) {
    this.componentFactory = componentFactory;
  }

  public String getTitle() {
    return ProjectSettingsStrings.workingCopyTitle();
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    useCommitTimesCheckbox = new CheckBoxField(ProjectSettingsStrings.resetCommitTimesOption(), component);
    useAutoPropsCheckbox = new CheckBoxField(ProjectSettingsStrings.autoPropsOption(), component);
    // Built by the edition factory; its enabled state decides in saveSettings whether its value is
    // stored.
    keepMergeInputCheckbox = componentFactory.createCheckBox(ProjectSettingsStrings.keepMergeInputsOption(), component);

    ComponentBatch controls = ComponentBatch.create();
    useCommitTimesCheckbox.addComponents(controls);
    useAutoPropsCheckbox.addComponents(controls);
    keepMergeInputCheckbox.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    grid.addFillColumn();
    // The checkboxes go in rows 0, 2 and 4, with gap rows 1 and 3 between them.
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();

    grid.add(useCommitTimesCheckbox.getComponent(), 0, 0, true, true, true, false);
    grid.add(useAutoPropsCheckbox.getComponent(), 2, 0, true, true, true, false);
    grid.add(keepMergeInputCheckbox.getComponent(), 4, 0, true, true, true, false);

    return component;
  }

  public void loadSettings(WorkingCopySettings settings) {
    useCommitTimesCheckbox.setChecked(settings.isUseCommitTimes());
    useAutoPropsCheckbox.setChecked(settings.isUseAutoPropsFromConfigFile());
    keepMergeInputCheckbox.setChecked(settings.isKeepMergeInputFiles());
  }

  public void saveSettings(WorkingCopySettings settings) {
    settings.setUseCommitTimes(useCommitTimesCheckbox.isChecked());
    settings.setUseAutoPropsFromConfigFile(useAutoPropsCheckbox.isChecked());

    // A disabled checkbox is skipped, so the stored keepMergeInputFiles value stays as it was
    // rather than taking the checkbox's state.
    if (keepMergeInputCheckbox.isEnabled()) {
      settings.setKeepMergeInputFiles(keepMergeInputCheckbox.isChecked());
    }
  }
}
