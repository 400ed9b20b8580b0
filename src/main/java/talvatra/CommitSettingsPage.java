/*
 * Builds the commit options page and moves values between its controls and a CommitSettings2.
 * createComponent must run before loadSettings or saveSettings, because it creates every control
 * those methods use. Each checkbox field is bound to the setting named in loadSettings, whatever
 * its field name says. The page listens to updateOnCommit so that commitButton, laid out beneath
 * it, is enabled only while updateOnCommit is selected. An extra case-change warning checkbox is
 * shown, loaded and saved only when ConflictTracker.isEnabled() holds at build time.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CommitSettingsPage implements ChangeListener3, PageContent {
  private final EditionCheck context;
  /**
   * Bound to skipChangeSetEntries; its label reads as not available when the edition check fails.
   */
  private CheckBoxField messageTemplate;
  /**
   * Bound to addUnversionedFiles.
   */
  private CheckBoxField authorFilter;
  /**
   * Bound to removeMissingFiles.
   */
  private CheckBoxField showUnversioned;
  /**
   * Bound to detectMoves.
   */
  private CheckBoxField autoCheckout;
  /**
   * Bound to removeRemovedParentDirectories; its changes drive commitButton's enabled state.
   */
  private CheckBoxField updateOnCommit;
  /**
   * Bound to removeEmptyParentDirectories.
   */
  private CheckBoxField commitButton;
  /**
   * Bound to remindToEnterCommitMessage.
   */
  private CheckBoxField keepLocks;
  /**
   * Bound to trimWhitespacesFromCommitMessage.
   */
  private CheckBoxField signOffOption;
  /**
   * Bound to warnForCaseChangedFiles; null when ConflictTracker is disabled, and every use checks
   * for that.
   */
  private CheckBoxField externalEditor;
  /**
   * Holds maxCommitMessagesToRemember, read from the number typed into messageHistory.
   */
  private RangeValidator lineLimit;
  /**
   * Holds the PathExpansionMode stored as missedCheck.
   */
  private RadioGroup modeSelector;
  private LabeledTextField messageHistory;

  public CommitSettingsPage(EditionCheck context) {
    this.context = context;
  }

  /**
   * The three sub-panels must be built before the listener and batch steps, since they create the
   * fields those steps use. Without externalEditor, the content sits in rows 0, 2 and 4 with gap
   * rows between. With it, the checkbox takes row 4 and the mode panel moves to row 6.
   */
  public JComponent createComponent(Container context) {
    JComponent panel = ComponentFactory.createPanel(context);
    JComponent first = createOptionsPanel(panel);
    JComponent second = createTablePanel(panel);
    // Decided once per build; a null here makes loadSettings and saveSettings skip that setting.
    externalEditor = ConflictTracker.isEnabled() ? new CheckBoxField(CommitLabels.warnCaseChangedLabel(), panel) : null;
    JComponent third = createModePanel(panel);
    updateOnCommit.addChangeListener(this);
    ComponentBatch batch = ComponentBatch.create();
    messageTemplate.addComponents(batch);
    authorFilter.addComponents(batch);
    showUnversioned.addComponents(batch);
    autoCheckout.addComponents(batch);
    updateOnCommit.addComponents(batch);
    commitButton.addComponents(batch);
    keepLocks.addComponents(batch);
    messageHistory.addComponents(batch);
    signOffOption.addComponents(batch);
    if (externalEditor != null) externalEditor.addComponents(batch);
    modeSelector.addComponents(batch);
    batch.apply();
    if (externalEditor == null) {
      GridLayoutBuilder builder = new GridLayoutBuilder(panel);
      builder.addFillColumn();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.add(first, 0, 0, true, true, true, false);
      builder.add(second, 2, 0, true, true, true, false);
      builder.add(third, 4, 0, true, true, true, false);
    } else {
      GridLayoutBuilder builder = new GridLayoutBuilder(panel);
      builder.addFillColumn();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.add(first, 0, 0, true, true, true, false);
      builder.add(second, 2, 0, true, true, true, false);
      builder.add(externalEditor.getComponent(), 4, 0, true, true, true, false);
      builder.add(third, 6, 0, true, true, true, false);
    }
    return panel;
  }

  public String getTitle() {
    return ProjectStrings.getCommitTitle();
  }

  /**
   * Only changes from updateOnCommit matter; events from other sources are ignored.
   */
  public void valueChanged(@NotNull ChangeSource source) {
    if (source == updateOnCommit) updateState();
  }

  public void loadSettings(CommitSettings2 settings) {
    messageTemplate.setSelected(settings.isSkipChangeSetEntries());
    authorFilter.setSelected(settings.isAddUnversionedFiles());
    showUnversioned.setSelected(settings.isRemoveMissingFiles());
    autoCheckout.setSelected(settings.isDetectMoves());
    updateOnCommit.setSelected(settings.isRemoveRemovedParentDirectories());
    commitButton.setSelected(settings.isRemoveEmptyParentDirectories());
    keepLocks.setSelected(settings.isRemindToEnterCommitMessage());
    signOffOption.setSelected(settings.isTrimWhitespacesFromCommitMessage());
    lineLimit.setValue(settings.getMaxCommitMessagesToRemember());
    if (externalEditor != null) externalEditor.setSelected(settings.isWarnForCaseChangedFiles());
    modeSelector.setValue(settings.getMissedCheck());
  }

  public void saveSettings(CommitSettings2 settings) throws CommandException {
    settings.setRemindToEnterCommitMessage(keepLocks.isSelected());
    settings.setTrimWhitespacesFromCommitMessage(signOffOption.isSelected());
    settings.setMaxCommitMessagesToRemember(lineLimit.getValue());
    if (externalEditor != null) settings.setWarnForCaseChangedFiles(externalEditor.isSelected());
    settings.setMissedCheck((PathExpansionMode)modeSelector.getValue());
    settings.setSkipChangeSetEntries(messageTemplate.isSelected());
    settings.setAddUnversionedFiles(authorFilter.isSelected());
    settings.setRemoveMissingFiles(showUnversioned.isSelected());
    settings.setDetectMoves(autoCheckout.isSelected());
    settings.setRemoveRemovedParentDirectories(updateOnCommit.isSelected());
    settings.setRemoveEmptyParentDirectories(commitButton.isSelected());
  }

  /**
   * Options map to NO_WARN, TO_ROOT, DIRECTORIES and FILES. The label goes in column 0 and the
   * vertical group in column 2, past a gap column.
   */
  private JComponent createModePanel(Container context) {
    JComponent panel = ComponentFactory.createPanel(context);
    GridConstraints constraints = new GridConstraints();
    modeSelector = RadioGroup.createVertical(CommitLabels.forFileCommitsTitle(), constraints, panel);
    modeSelector.addOption(CommitLabels.noWarnMissedLabel(), PathExpansionMode.NO_WARN);
    modeSelector.addOption(CommitLabels.warnMissedToRootLabel(), PathExpansionMode.TO_ROOT);
    modeSelector.addOption(CommitLabels.warnMissedDirectoriesLabel(), PathExpansionMode.DIRECTORIES);
    modeSelector.addOption(CommitLabels.warnMissedFilesLabel(), PathExpansionMode.FILES);
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.add(modeSelector.getLabel(), 0, 0);
    builder.add(modeSelector.getComponent(), 0, 2);
    return panel;
  }

  private JComponent createTablePanel(Container context) {
    JComponent panel = ComponentFactory.createPanel(context);
    keepLocks = new CheckBoxField(CommitLabels.remindCommitMessageLabel(), panel);
    signOffOption = new CheckBoxField(CommitLabels.trimWhitespacesLabel(), panel);
    messageHistory = new LabeledTextField(CommitLabels.rememberUpToLabel(), CommitLabels.enteredCommitMessagesLabel(), panel);
    // Checks the number typed into messageHistory, with 10 and 50 given as its bounds.
    lineLimit = new RangeValidator(messageHistory, 10, 50);
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.add(keepLocks.getComponent(), 0, 0, 1, 3, true, true, true, false);
    builder.add(signOffOption.getComponent(), 2, 0, 1, 3, true, true, true, false);
    builder.add(messageHistory.getLabel(), 4, 0);
    builder.add(messageHistory.getComponent(), 4, 2);
    return panel;
  }

  private JComponent createOptionsPanel(Container context) {
    JComponent panel = ComponentFactory.createPanel(context);
    EditionComponents components = new EditionComponents(this.context);
    // When the edition check fails, the checkbox is still created but carries the not-available
    // text instead of its own label.
    messageTemplate = components.createCheckBox(this.context.check() ? CommitLabels.skipChangeSetLabel() : Messages.notAvailableInEdition(), panel);
    authorFilter = components.createCheckBox(CommitLabels.addUnversionedLabel(), panel);
    showUnversioned = components.createCheckBox(CommitLabels.removeMissingLabel(), panel);
    autoCheckout = components.createCheckBox(CommitLabels.detectMovesLabel(), panel);
    updateOnCommit = components.createCheckBox(CommitLabels.removeRemovedParentsLabel(), panel);
    commitButton = components.createCheckBox(CommitLabels.removeEmptyParentsLabel(), panel);
    // Can run here because updateOnCommit and commitButton were just created; it sets
    // commitButton's initial enabled state before any settings are loaded.
    updateState();
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    // Two 20-wide columns put headings in column 0 and checkboxes in column 1. commitButton goes
    // in column 2, indented under updateOnCommit.
    builder.addColumn(20);
    builder.addColumn(20);
    builder.addFillColumn();
    // Fifteen rows: even rows 0 to 14 hold content and odd rows are gaps, so the add calls below
    // use only even rows.
    for (int row = 0; row < 15; row++) {
      if (row % 2 == 0) {
        builder.addRow();
      } else {
        builder.addGapRow();
      }
    }
    builder.add(FormLabel.createLabel(CommitLabels.scanningHint(), panel), 0, 0, 1, 3, true, true, true, false);
    builder.add(messageTemplate.getComponent(), 2, 1, 1, 2, true, true, true, false);
    builder.add(autoCheckout.getComponent(), 4, 1, 1, 2, true, true, true, false);
    builder.add(
      FormLabel.createLabel(CommitLabels.suggestToLabel(), panel),
      6,
      0,
      1,
      3,
      true,
      true,
      true,
      false);
    builder.add(authorFilter.getComponent(), 8, 1, 1, 2, true, true, true, false);
    builder.add(showUnversioned.getComponent(), 10, 1, 1, 2, true, true, true, false);
    builder.add(updateOnCommit.getComponent(), 12, 1, 1, 2, true, true, true, false);
    builder.add(commitButton.getComponent(), 14, 2, 1, 1, true, true, true, false);
    return panel;
  }

  /**
   * commitButton can only be toggled while updateOnCommit is selected.
   */
  private void updateState() {
    commitButton.setEnabled(updateOnCommit.isSelected());
  }
}
