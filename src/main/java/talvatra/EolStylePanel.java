/*
 * Settings page for choosing the native EOL style from four radios. The platform-default radio is
 * constructed directly, while the LF, CR and CR+LF radios come from the EditionComponents factory
 * passed in. saveSettings returns without writing unless that factory reports isPro, so in other
 * editions the stored style keeps its value. loadSettings and saveSettings map each NativeEolStyle
 * value to exactly one radio and throw ConsistencyException when no mapping matches.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class EolStylePanel implements PageContent {
  private final EditionComponents componentFactory;
  private RadioButton platformDefaultRadio;
  private RadioButton lfRadio;
  private RadioButton crRadio;
  private RadioButton crlfRadio;

  public EolStylePanel(EditionComponents componentFactory) {
    this.componentFactory = componentFactory;
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    FieldContext context = new FieldContext();
    platformDefaultRadio = new RadioButton("Platform-dependent (recommended)", context, component);
    // These three radios come from the edition factory, unlike the platform-default radio above.
    lfRadio = componentFactory.createRadioButton("LF (Unix/Linux)", context, component);
    crRadio = componentFactory.createRadioButton("CR (Mac)", context, component);
    crlfRadio = componentFactory.createRadioButton("CR+LF (Windows)", context, component);

    ComponentBatch controls = ComponentBatch.create();
    platformDefaultRadio.addComponents(controls);
    lfRadio.addComponents(controls);
    crRadio.addComponents(controls);
    crlfRadio.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    // The title label column, a gap, and the column of the radios.
    grid.addColumn();
    grid.addGapColumn();
    grid.addFillColumn();
    // The rows are 0 for the description, 2 for the explanation, 4 for the title label and the
    // platform-default radio, and 6, 8 and 10 for the other radios.
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();

    // Spanning three columns stretches the text across the label column, the gap column and the
    // radio column.
    grid.add(
      ComboBox.create(
        ProjectSettingsStrings.nativeEolDescription(), ComponentFactory2.getDefaultFont(), 400, component),
      0, 0, 1, 3);

    grid.add(
      ComboBox.create(
        ProjectSettingsStrings.nativeEolExplanation(), ComponentFactory2.getSmallFont(), 400, component),
      2, 0, 1, 3);

    // The title label shares row 4 with the first radio, and all radios stack in column 2 to the
    // right of the label.
    grid.add(FormLabel.createLabel(ProjectSettingsStrings.nativeEolTitle(), component), 4, 0);
    grid.add(platformDefaultRadio.getComponent(), 4, 2, 1, 1, true, true, true, false);
    grid.add(lfRadio.getComponent(), 6, 2, 1, 1, true, true, true, false);
    grid.add(crRadio.getComponent(), 8, 2, 1, 1, true, true, true, false);
    grid.add(crlfRadio.getComponent(), 10, 2, 1, 1, true, true, true, false);

    return component;
  }

  public String getTitle() {
    return ProjectSettingsStrings.nativeEolOption();
  }

  public void loadSettings(WorkingCopySettings settings) {
    NativeEolStyle eolStyle = settings.getNativeEolStyle();

    // getNativeEolStyle substitutes PLATFORM_DEFAULT for null, so only an enum value outside these
    // four reaches the exception.
    if (eolStyle == NativeEolStyle.PLATFORM_DEFAULT) {
      platformDefaultRadio.select();
    }
    else if (eolStyle == NativeEolStyle.LF) {
      lfRadio.select();
    }
    else if (eolStyle == NativeEolStyle.CR) {
      crRadio.select();
    }
    else if (eolStyle == NativeEolStyle.CRLF) {
      crlfRadio.select();
    }
    else {
      throw new ConsistencyException();
    }
  }

  public void saveSettings(WorkingCopySettings settings) {
    // This leaves before any radio is read, so the radios' state has no effect outside the pro
    // edition.
    if (!componentFactory.isPro()) {
      return;
    }

    NativeEolStyle eolStyle;
    if (platformDefaultRadio.isSelected()) {
      eolStyle = NativeEolStyle.PLATFORM_DEFAULT;
    }
    else if (lfRadio.isSelected()) {
      eolStyle = NativeEolStyle.LF;
    }
    else if (crRadio.isSelected()) {
      eolStyle = NativeEolStyle.CR;
    }
    else if (crlfRadio.isSelected()) {
      eolStyle = NativeEolStyle.CRLF;
    }
    else {
      // This is reached when no radio is selected, for example if loadSettings never ran.
      throw new ConsistencyException();
    }

    settings.setNativeEolStyle(eolStyle);
  }
}
