/*
 * Settings page where the user picks between the MIME type configuration and a custom list of
 * binary file patterns, one pattern per line. createComponent must run first, because it creates
 * the radios and the editor that loadSettings and saveSettings use. It gives both radios one
 * FieldContext and ties the editor's enablement to the patterns radio. loadSettings copies the
 * flag and the patterns into the controls. saveSettings writes the flag back, and writes the
 * patterns only when the patterns radio is selected.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class BinaryPatternsPanel implements PageContent {
  private RadioButton disabledRadio;
  private RadioButton enabledRadio;
  private CharacterField patternsEditor;

  public BinaryPatternsPanel() {
  }

  public String getTitle() {
    return ProjectSettingsStrings.binaryFilesTitle();
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    FieldContext context = new FieldContext();
    disabledRadio = new RadioButton(ProjectSettingsStrings.useMimeTypeConfigOption(), context, component);
    enabledRadio = new RadioButton(ProjectSettingsStrings.mimeTypePatternsOption(), context, component);
    patternsEditor = new CharacterField('\n', component);

    // The editor follows the patterns radio, so it is usable only while that option is chosen.
    EnablementBinding.bindOne(enabledRadio, EnablementBinding.enabledTarget(patternsEditor));

    ComponentBatch controls = ComponentBatch.create();
    disabledRadio.addComponents(controls);
    enabledRadio.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    // An indent column for the patterns editor, then the column of the options.
    grid.addColumn(20);
    grid.addFillColumn();
    // The rows are 0 for the description, 2 and 4 for the radios, and fill row 6 for the editor,
    // with gap rows at 1, 3 and 5.
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addFillRow();

    grid.add(
      ComboBox.create(
        ProjectSettingsStrings.binaryFilesDescription(), ComponentFactory2.getDefaultFont(), 400, component),
      0, 0, 1, 2);

    // Spanning both columns puts the radio at the left edge, while the editor in column 1 sits
    // indented under it.
    grid.add(disabledRadio.getComponent(), 2, 0, 1, 2, true, true, true, false);
    grid.add(enabledRadio.getComponent(), 4, 0, 1, 2, true, true, true, false);
    grid.add(patternsEditor.getComponent(), 6, 1);

    return component;
  }

  public void loadSettings(WorkingCopySettings settings) {
    if (settings.isUseBinaryPatterns()) {
      enabledRadio.select();
    }
    else {
      disabledRadio.select();
    }

    patternsEditor.setValue(settings.getBinaryPattern());
  }

  public void saveSettings(WorkingCopySettings settings) {
    boolean useBinaryPatterns = enabledRadio.isSelected();

    settings.setUseBinaryPatterns(useBinaryPatterns);

    // When the MIME option is selected, edits in the editor are dropped and the stored patterns
    // keep their earlier value.
    if (useBinaryPatterns) {
      CharacterValue binaryPatterns = patternsEditor.getValue2();

      settings.setBinaryPattern(binaryPatterns);
    }
  }
}
