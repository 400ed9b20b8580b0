/*
 * Builds the general settings page and copies values between its controls and a GeneralSettings2
 * plus a RestartState. createComponent must run first, since saveSettings and loadSettings use the
 * fields it fills. The tray check box is created only when the system tray is supported and the
 * platform is not macOS. When it is absent it is left out of the layout, and the nest-in-tray
 * setting is neither read nor written.
 */
package talvatra;

import java.awt.Container;
import java.awt.SystemTray;

import javax.swing.JComponent;

final class GeneralSettingsPanel implements PageContent {
    /**
     * Bound to the advanced recursion flag; depthField is bound to view file filters and
     * levelField to tool tips.
     */
    private CheckBoxField2 filterEditor;
    private CheckBoxField depthField;
    private CheckBoxField levelField;
    private RadioGroup patternEditor;
    /**
     * Null when the tray check box is not created; every use checks for that.
     */
    private CheckBoxField optionalField;
    private RestartNote restartNote;

    public GeneralSettingsPanel() {
    }

    public JComponent createComponent(Container ownerContainer) {
        JComponent panel = ComponentFactory.createPanel(ownerContainer);
        // Inner panel that the recursion check box lays itself out into; it fills one cell of the
        // outer grid.
        JComponent build = ComponentFactory.createPanel(panel);
        this.filterEditor = CheckBoxField2.create(ProjectStrings.getRecursionOptionsTitle(), ProjectStrings.getRecursionOptionsLabel(), ProjectStrings.getRecursionOptionsDescription(), false, build);
        this.filterEditor.layoutComponents();
        this.depthField = new CheckBoxField(ProjectStrings.getUseViewFileFiltersLabel(), panel);
        this.levelField = new CheckBoxField(ProjectStrings.getShowToolTipsLabel(), panel);
        JComponent selectionType = ComponentFactory.createPanel(panel);
        // The "(*)" suffix links this group to the restart note created below.
        this.patternEditor = RadioGroup.createVertical(ProjectStrings.getFileSearchPatternTypeLabel() + "(*)", new GridConstraints(), selectionType);
        this.patternEditor.addOption(SearchPatternType.PLAIN);
        this.patternEditor.addOption(SearchPatternType.WILDCARD);
        this.patternEditor.addOption(SearchPatternType.REGEX);
        this.patternEditor.layoutComponents();
        // Built only when SystemTray.isSupported() is true and Platform.isMacOs() is false.
        this.optionalField = SystemTray.isSupported() && !Platform.isMacOs() ? new CheckBoxField(ProjectStrings.getNestInTrayLabel() + "(*)", panel) : null;
        this.restartNote = new RestartNote();
        JComponent note = this.restartNote.create("(*)", "(*) Changes to these settings will only apply after restarting TalvaTra.", panel);
        // All controls go into one batch, which is applied before the grid layout places them.
        ComponentBatch b = ComponentBatch.create();
        this.filterEditor.addComponents(b);
        this.depthField.addComponents(b);
        this.levelField.addComponents(b);
        this.patternEditor.addComponents(b);
        if (this.optionalField != null) {
            this.optionalField.addComponents(b);
        }

        this.restartNote.addComponents(b);
        b.apply();
        GridLayoutBuilder builder;
        // Without the tray box there are five content rows, at 0, 2, 4, 6 and 8, separated by gap
        // rows. With it, a sixth content row moves the note from row 8 to row 10.
        if (this.optionalField == null) {
            builder = new GridLayoutBuilder(panel);
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(build, 0, 0);
            builder.add(this.depthField.getComponent(), 2, 0, true, true, true, false);
            builder.add(this.levelField.getComponent(), 4, 0, true, true, true, false);
            builder.add(selectionType, 6, 0, true, true, true, false);
            builder.add(note, 8, 0);
        } else {
            builder = new GridLayoutBuilder(panel);
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(build, 0, 0);
            builder.add(this.depthField.getComponent(), 2, 0, true, true, true, false);
            builder.add(this.levelField.getComponent(), 4, 0, true, true, true, false);
            builder.add(selectionType, 6, 0, true, true, true, false);
            builder.add(this.optionalField.getComponent(), 8, 0, true, true, true, false);
            builder.add(note, 10, 0);
        }

        return panel;
    }

    public String getTitle() {
        return ProjectStrings.getGeneralPageTitle();
    }

    public void saveSettings(GeneralSettings2 settings, RestartState state) throws CommandException {
        settings.setAdvancedRecursionFlag(this.filterEditor.isChecked());
        settings.setUseViewFileFilters(this.depthField.isChecked());
        settings.setShowToolTips(this.levelField.isChecked());
        // setFileSearchPatternType rejects null, so the group's value must be a SearchPatternType
        // here.
        settings.setFileSearchPatternType((SearchPatternType) this.patternEditor.getValue());
        // Skipped when the box doesn't exist, so the stored tray setting stays unchanged.
        if (this.optionalField != null) {
            settings.setNestInTray(this.optionalField.isChecked());
        }

        this.restartNote.save(state);
    }

    public void loadSettings(GeneralSettings2 settings, RestartState state) {
        // Mirrors saveSettings control for control, reading through isAdvancedRecursionFlag and
        // isShowToolTipsEnabled.
        this.filterEditor.setFlag(settings.isAdvancedRecursionFlag());
        this.depthField.setChecked(settings.getUseViewFileFilters());
        this.levelField.setChecked(settings.isShowToolTipsEnabled());
        this.patternEditor.setValueFrom(settings.getFileSearchPatternType());
        if (this.optionalField != null) {
            this.optionalField.setChecked(settings.isNestInTray());
        }

        this.restartNote.load(state);
    }
}
