/*
 * Settings page for three lock options: the needs-lock mode, keeping locks on commit, and an
 * optional periodic scan delay. The keep-locks group offers two shared Displayable choices, and
 * the boolean setting is converted by comparing the group value with yesChoice. The scan delay is
 * stored in seconds but edited in minutes in a range-checked field, whose enablement follows a
 * checkbox. A stored delay of zero means the scan is off.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class LocksPanel implements PageContent {
  /**
   * saveSettings compares the group value with == against yesChoice, so these exact instances must
   * be the ones handed to the group.
   */
  @NotNull
  private static final Displayable noChoice = new TreeFilterImpl(ProjectSettingsStrings.releaseLocksOption());
  @NotNull
  private static final Displayable yesChoice = new TreeFilterImpl(ProjectSettingsStrings.keepLocksOption());

  private RadioGroup needsLockCombo;
  private RadioGroup keepLocksCombo;
  private CheckBoxField scanDelayCheckbox;
  private RangeValidator scanDelaySpinner;

  public LocksPanel() {
  }

  public String getTitle() {
    return ProjectSettingsStrings.locksTitle();
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    JComponent needsLockPanel = ComponentFactory.createPanel(component);
    needsLockCombo = RadioGroup.createVertical(ProjectSettingsStrings.needsLockLabel(), new GridConstraints(), needsLockPanel);
    // Adds one option per NeedsLockMode value, labeled by the mode, so the group's value can be
    // cast back to NeedsLockMode.
    for (NeedsLockMode mode : NeedsLockMode.VALUES) {
      needsLockCombo.addOption(mode.getLabel(), mode);
    }
    needsLockCombo.layoutComponents();

    JComponent keepLocksPanel = ComponentFactory.createPanel(component);
    keepLocksCombo = RadioGroup.createVertical(ProjectSettingsStrings.onCommitLabel(), new GridConstraints(), keepLocksPanel);
    keepLocksCombo.setValueFrom(noChoice);
    keepLocksCombo.setValueFrom(yesChoice);
    keepLocksCombo.layoutComponents();

    // This also assigns scanDelayCheckbox and scanDelaySpinner, which loadSettings and
    // saveSettings rely on.
    JComponent scanDelayPanel = createScanDelayPanel(component);

    ComponentBatch controls = ComponentBatch.create();
    needsLockCombo.addComponents(controls);
    keepLocksCombo.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    grid.addFillColumn();
    grid.addRow();
    // The three panels go in rows 0, 2 and 4, separated by spacer rows of three gaps each.
    grid.addRow(3 * GridLayoutBuilder.GAP);
    grid.addRow();
    grid.addRow(3 * GridLayoutBuilder.GAP);
    grid.addRow();

    grid.add(needsLockPanel, 0, 0);
    grid.add(keepLocksPanel, 2, 0);
    grid.add(scanDelayPanel, 4, 0);

    return component;
  }

  public void loadSettings(WorkingCopySettings settings) {
    needsLockCombo.setValue(settings.getNeedsLock());
    keepLocksCombo.setValue(settings.isKeepLocksOnCommit() ? yesChoice : noChoice);
    // For example, 300 seconds checks the box and shows 5 minutes, and 90 seconds shows 1 because
    // of integer division. Zero unchecks the box and shows 3 minutes.
    scanDelayCheckbox.setChecked(settings.getLocksAutomaticScanDelaySecs() > 0);
    // The delay is stored in seconds but edited in minutes
    scanDelaySpinner.setValue(settings.getLocksAutomaticScanDelaySecs() > 0 ? settings.getLocksAutomaticScanDelaySecs() / 60 : 3);
  }

  public void saveSettings(WorkingCopySettings settings) throws CommandException {
    settings.setNeedsLock((NeedsLockMode)needsLockCombo.getValue());
    settings.setKeepLocksOnCommit(keepLocksCombo.getValue() == yesChoice);
    // An unchecked box stores 0. A checked box stores minutes times 60, but at least 1, so 5 gives
    // 300 and 0 gives 1 second, which keeps the next load seeing the scan as on.
    settings.setLocksAutomaticScanDelaySecs(
      scanDelayCheckbox.isChecked() ? Math.max(1, scanDelaySpinner.getValue() * 60) : 0);
  }

  private JComponent createScanDelayPanel(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    scanDelayCheckbox = new CheckBoxField(ProjectSettingsStrings.autoScanIntervalLabel(), component);

    TextField minutesField = new LabeledTextField(null, ProjectSettingsStrings.minutesLabel(), component);
    // The accepted range is 1 to 180 minutes when Platform.isSupported() is true, and otherwise 0
    // to 180.
    scanDelaySpinner = new RangeValidator(minutesField, Platform.isSupported() ? 1 : 0, 3 * 60);

    // The minutes field is usable only while the scan checkbox is checked.
    EnablementBinding.bindAdapter(scanDelayCheckbox, EnablementBinding.enabledTarget(minutesField));

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    // The check box, a gap, and the minutes field.
    grid.addColumn();
    grid.addGapColumn();
    grid.addFillColumn();
    grid.addRow();

    grid.add(scanDelayCheckbox.getComponent(), 0, 0);
    // The minutes field goes in column 2, after the fixed gap column, and fills the remaining
    // width.
    grid.add(minutesField.getComponent(), 0, 2, 1, 1, true, true, true, false);

    return component;
  }
}
