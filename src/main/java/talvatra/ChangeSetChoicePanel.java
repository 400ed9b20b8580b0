/*
 * Builds and drives the New Change Set section of the move dialog: a radio, a MessageHistoryPanel
 * seeded with the known change set names, and two check boxes. buildPanel creates every widget, so
 * it must run before any other method, since they all dereference those fields. updateEnabled ties
 * the combo and both check boxes to the radio and reports whether the section holds a usable name.
 * createResult turns that same state into a SettingsSnapshot.
 */
package talvatra;

import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;

final class ChangeSetChoicePanel {

  private final HistorySourceProvider context;
  private final RepositoryCache scope;
  private final EditorEnvironment options;
  private final Set changeSetNames;
  private final ParentWindow dialogContext;
  /**
   * When true, the second check box starts unchecked and stays disabled whatever the radio state.
   */
  private final boolean newSetDisabled;
  private RadioButton newChangeSetRadio;
  private MessageHistoryPanel changeSetCombo;
  private CheckBoxField moveCheckBox;
  private CheckBoxField removeCheckBox;

  public ChangeSetChoicePanel(HistorySourceProvider context, RepositoryCache scope, EditorEnvironment options, Set changeSetNames, ParentWindow dialogContext, boolean newSetDisabled) {
    this.context = context;
    this.scope = scope;
    this.options = options;
    this.changeSetNames = changeSetNames;
    this.dialogContext = dialogContext;
    this.newSetDisabled = newSetDisabled;
  }

  public SettingsSnapshot createResult() {
    // Yields null when the radio is not selected or the combo has no message, so the caller can
    // fall back to another choice; otherwise the snapshot carries the name and both check box
    // states.
    String name = this.isNewSelected()?this.changeSetCombo.getMessage():null;
    if(name == null) {
      return null;
    } else {
      boolean moveChecked = this.moveCheckBox.isChecked();
      boolean removeChecked = this.removeCheckBox.isChecked();
      return new SettingsSnapshot(name, moveChecked, removeChecked);
    }
  }

  public JComponent buildPanel(FieldContext fieldContext, Container container) {
    JComponent panel = ComponentFactory.createPanel(container);
    this.newChangeSetRadio = new RadioButton("New Change Set", fieldContext, panel);
    JComponent changeSetPanel = ComponentFactory.createPanel(panel);
    this.changeSetCombo = MessageHistoryPanel.create(this.changeSetNames, this.context, this.scope, this.options, this.dialogContext, changeSetPanel);
    this.changeSetCombo.load("", null);
    this.changeSetCombo.layoutDefault();
    this.moveCheckBox = new CheckBoxField(ChangeSetStrings.getDeleteEmptyLabel(), panel);
    this.moveCheckBox.setChecked(true);
    this.removeCheckBox = new CheckBoxField(ChangeSetStrings.getCommittableOnlyLabel(), panel);
    this.removeCheckBox.setChecked(!this.newSetDisabled);
    // Brings the enabled state in line with the radio's initial state; no listener is attached
    // yet, so nothing else would do it at this point.
    this.updateEnabled();
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    // An indent column below the radio, then the column of the name and the check boxes.
    builder.addColumn(20);
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    // Row 0 holds the radio, starting in the indent column; the name goes into the fill row 2 and
    // the check boxes into rows 4 and 6, all in column 1, so they sit indented under the radio.
    builder.add(this.newChangeSetRadio.getComponent(), 0, 0, 1, 2, true, true, true, false);
    builder.add(changeSetPanel, 2, 1);
    builder.add(this.moveCheckBox.getComponent(), 4, 1, true, true, true, false);
    builder.add(this.removeCheckBox.getComponent(), 6, 1, true, true, true, false);
    return panel;
  }

  public void selectNewChangeSet() {
    this.newChangeSetRadio.select();
  }

  /**
   * Only the radio and the combo notify the listener; toggling a check box fires nothing.
   */
  public void addListener(ChangeListener3 listener) {
    this.newChangeSetRadio.addChangeListener(listener);
    this.changeSetCombo.addListener(listener);
  }

  public void registerGroup(ComponentBatch batch) {
    this.newChangeSetRadio.addComponents(batch);
    this.changeSetCombo.addComponents(batch);
    this.moveCheckBox.addComponents(batch);
    this.removeCheckBox.addComponents(batch);
  }

  /**
   * Focus moves to the combo only while the radio is selected, and a null combo component is
   * skipped.
   */
  public void focusIfNeeded() {
    if(this.newChangeSetRadio.isSelected()) {
      JComponent focusComponent = this.changeSetCombo.getComponent();
      if(focusComponent != null) {
        focusComponent.requestFocusInWindow();
      }
    }
  }

  /**
   * Enables the combo and the first check box only while the radio is selected, and the second
   * only if newSetDisabled is also false. Example: with the radio selected and newSetDisabled
   * true, the combo and first box are enabled, the second is disabled, and the result is true only
   * when the combo's message is non-null.
   */
  public boolean updateEnabled() {
    boolean newSelected = this.isNewSelected();
    this.changeSetCombo.setEnabled(newSelected);
    this.moveCheckBox.setEnabled(newSelected);
    this.removeCheckBox.setEnabled(!this.newSetDisabled && newSelected);
    return newSelected && this.changeSetCombo.getMessage() != null;
  }

  private boolean isNewSelected() {
    return this.newChangeSetRadio.isSelected();
  }
}
