/*
 * Settings page where the user picks between the conflict handling from the configuration and an
 * explicit list of extensions, one per line. createComponent must run before loadSettings and
 * saveSettings, because it assigns the radios and the editor that both use. It groups the two
 * radios through one FieldContext and makes the editor's enablement follow the second radio.
 * loadSettings always fills the editor, but saveSettings stores the list only when the extensions
 * option is selected.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ConflictExtensionsPanel implements PageContent {
  private RadioButton disabledRadio;
  private RadioButton enabledRadio;
  private CharacterField extensionsEditor;

  public ConflictExtensionsPanel() {
  }

  public String getTitle() {
    return ProjectSettingsStrings.conflictsTitle();
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    FieldContext context = new FieldContext();
    disabledRadio = new RadioButton(ProjectSettingsStrings.useConfigConflictOption(), context, component);
    enabledRadio = new RadioButton(ProjectSettingsStrings.useFollowingExtensionsOption(), context, component);
    extensionsEditor = new CharacterField('\n', component);

    // The editor can be used only while the extensions radio is selected.
    EnablementBinding.bindOne(enabledRadio, EnablementBinding.enabledTarget(extensionsEditor));

    ComponentBatch controls = ComponentBatch.create();
    disabledRadio.addComponents(controls);
    enabledRadio.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    // An indent column for the extensions editor, then the column of the options.
    grid.addColumn(20);
    grid.addFillColumn();
    // The rows are 0 for the description, 2 and 4 for the radios, and fill row 6 for the editor,
    // which takes any spare height.
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addFillRow();

    grid.add(
      ComboBox.create(
        ProjectSettingsStrings.conflictExtensionsDescription(), ComponentFactory2.getDefaultFont(), 400, component),
      0, 0, 1, 2);

    // The radios span both grid columns, so the editor in column 1 appears indented beneath them.
    grid.add(disabledRadio.getComponent(), 2, 0, 1, 2, true, true, true, false);
    grid.add(enabledRadio.getComponent(), 4, 0, 1, 2, true, true, true, false);
    grid.add(extensionsEditor.getComponent(), 6, 1);

    return component;
  }

  public void loadSettings(WorkingCopySettings settings) {
    if (settings.isUseConflictExtensions()) {
      enabledRadio.select();
    }
    else {
      disabledRadio.select();
    }

    extensionsEditor.setValue(settings.getConflictExtensions());
  }

  public void saveSettings(WorkingCopySettings settings) {
    boolean useConflictExtensions = enabledRadio.isSelected();

    settings.setUseConflictExtensions(useConflictExtensions);

    // When the option is off, saveSettings does not touch the stored extensions, so switching the
    // option back on restores the earlier list.
    if (useConflictExtensions) {
      CharacterValue conflictExtensions = extensionsEditor.getValue2();

      settings.setConflictExtensions(conflictExtensions);
    }
  }
}
