/*
 * Settings page for global ignore patterns with three modes: OFF, COMMAND_LINE and CUSTOM. CUSTOM
 * uses a pattern list edited one entry per line. The three radios share one FieldContext, and the
 * pattern editor's enablement follows the third radio. loadSettings maps the stored ExternalsMode
 * to a radio and always fills the editor. saveSettings maps the selection back and stores the
 * patterns only for CUSTOM.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class GlobalIgnorePanel implements PageContent {
  private RadioButton firstRadio;
  private RadioButton secondRadio;
  private RadioButton thirdRadio;
  private CharacterField patternsEditor;

  public GlobalIgnorePanel() {
  }

  public String getTitle() {
    return ProjectSettingsStrings.globalIgnoresTitle();
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    FieldContext context = new FieldContext();
    firstRadio = new RadioButton(ProjectSettingsStrings.deactivatedLabel(), context, component);
    secondRadio = new RadioButton(ProjectSettingsStrings.useConfigOption(), context, component);
    thirdRadio = new RadioButton(ProjectSettingsStrings.usePatternsOption(), context, component);
    patternsEditor = new CharacterField('\n', component);

    // The editor is usable only while the custom-patterns radio is selected.
    EnablementBinding.bindOne(thirdRadio, EnablementBinding.enabledTarget(patternsEditor));

    ComponentBatch controls = ComponentBatch.create();
    firstRadio.addComponents(controls);
    secondRadio.addComponents(controls);
    thirdRadio.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    // An indent column for the patterns editor, then the column of the options.
    grid.addColumn(20);
    grid.addFillColumn();
    // The rows are 0, 2 and 4 for the radios and fill row 6 for the editor, which sits in column
    // 1, indented by the 20-pixel first column.
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addFillRow();

    grid.add(firstRadio.getComponent(), 0, 0, 1, 2, true, true, true, false);
    grid.add(secondRadio.getComponent(), 2, 0, 1, 2, true, true, true, false);
    grid.add(thirdRadio.getComponent(), 4, 0, 1, 2, true, true, true, false);
    grid.add(patternsEditor.getComponent(), 6, 1);

    return component;
  }

  public void loadSettings(WorkingCopySettings settings) {
    ExternalsMode ignoreOption = settings.getGlobalIgnoreOption();

    if (ignoreOption == ExternalsMode.OFF) {
      firstRadio.select();
    }
    else if (ignoreOption == ExternalsMode.COMMAND_LINE) {
      secondRadio.select();
    }
    else if (ignoreOption == ExternalsMode.CUSTOM) {
      thirdRadio.select();
    }
    else {
      // getGlobalIgnoreOption turns null into COMMAND_LINE, so only an enum value other than these
      // three gets here.
      throw new ConsistencyException();
    }

    // The editor is filled in every mode, so the saved custom list stays in the editor even when
    // another mode is shown.
    patternsEditor.setValue(settings.getGlobalIgnorePatterns());
  }

  public void saveSettings(WorkingCopySettings settings) {
    if (firstRadio.isSelected()) {
      settings.setGlobalIgnoreOption(ExternalsMode.OFF);
    }
    else if (secondRadio.isSelected()) {
      settings.setGlobalIgnoreOption(ExternalsMode.COMMAND_LINE);
    }
    else {
      settings.setGlobalIgnoreOption(ExternalsMode.CUSTOM);
      settings.setGlobalIgnorePatterns(patternsEditor.getValue2());
    }
  }
}
