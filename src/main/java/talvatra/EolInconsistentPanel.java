/*
 * Settings page for the default EOL style and for how inconsistent line endings in added files are
 * handled. The panel registers itself as a listener on the style selector, so it can enable the
 * inconsistent-EOL radio group only while the chosen style is not AS_IS. It applies that rule once
 * at build time and again on every change. loadSettings and saveSettings move both values between
 * WorkingCopySettings and the controls, and need createComponent to have run first.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class EolInconsistentPanel implements ChangeListener3, PageContent {
  private final EolStyleSelector ignoreOptionPicker = new EolStyleSelector();
  private RadioGroup eolInconsistentCombo;

  public EolInconsistentPanel() {
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    JComponent eolPanel = ignoreOptionPicker.createComponent(ProjectSettingsStrings.defaultEolStyleTitle(), component);
    JComponent eolInconsistentPanel = ComponentFactory.createPanel(component);

    // The group gets the three SvnAddMode values before layoutComponents arranges it, and
    // saveSettings casts its value back to SvnAddMode.
    eolInconsistentCombo = RadioGroup.createVertical(ProjectSettingsStrings.inconsistentEolOption(), new GridConstraints(), eolInconsistentPanel);
    eolInconsistentCombo.setValueFrom(SvnAddMode.ADD_AS_IS_MODE);
    eolInconsistentCombo.setValueFrom(SvnAddMode.ADD_AS_BINARY_MODE);
    eolInconsistentCombo.setValueFrom(SvnAddMode.REPORT_ERROR_MODE);
    eolInconsistentCombo.layoutComponents();

    ignoreOptionPicker.addListener(this);

    // Sets the starting enabled state from the selector's current style before the first change
    // event arrives.
    updateEolComboEnabled();

    ComponentBatch controls = ComponentBatch.create();
    ignoreOptionPicker.registerGroup(controls);
    eolInconsistentCombo.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    grid.addFillColumn();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    // The rows are 0 for the description, 2 for the EOL style panel and 4 for the inconsistent-EOL
    // group. Row 3 is a wider spacer of three gaps.
    grid.addRow(3 * GridLayoutBuilder.GAP);
    grid.addRow();

    grid.add(
      ComboBox.create(
        ProjectSettingsStrings.eolStyleDescription(), ComponentFactory2.getDefaultFont(), 400, component),
      0, 0);

    grid.add(eolPanel, 2, 0);
    grid.add(eolInconsistentPanel, 4, 0);

    return component;
  }

  public String getTitle() {
    return ProjectSettingsStrings.eolStyleLabel();
  }

  /**
   * The selector is the only source registered, so the source argument is ignored and the rule is
   * simply re-evaluated.
   */
  public void valueChanged(@NotNull ChangeSource changeSource) {
    updateEolComboEnabled();
  }

  public void loadSettings(WorkingCopySettings settings) {
    ignoreOptionPicker.setStyle(settings.getEolStyle());
    eolInconsistentCombo.setValue(settings.getEolInconsistentAction());
  }

  public void saveSettings(WorkingCopySettings settings) {
    settings.setEolStyle(ignoreOptionPicker.getStyle());
    settings.setEolInconsistentAction((SvnAddMode)eolInconsistentCombo.getValue());
  }

  /**
   * For example, the AS_IS style disables the group, while NATIVE leaves it enabled.
   */
  private void updateEolComboEnabled() {
    eolInconsistentCombo.setEnabled(ignoreOptionPicker.getStyle() != EolStyle.AS_IS);
  }
}
