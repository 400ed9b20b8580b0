/*
 * Settings page with one check box field, labelled for scanning on load, whose checked state maps
 * to ScanRootSettings.scanRootOnly. createComponent builds the field and lays it out in a single
 * grid cell; it must run before loadSettings or saveSettings, since until then the field is null.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ScanRootPanel implements PageContent {
    private CheckBoxField2 settingsTable;

    public ScanRootPanel() {
    }

    public JComponent createComponent(Container parent) {
        final JComponent p = ComponentFactory.createPanel(parent);

        final GridConstraints _grid = new GridConstraints();

        settingsTable = CheckBoxField2.create(
                ProjectSettingsStrings.scanOnLoadLabel(),
                ProjectSettingsStrings.wholeProjectOption(),
                ProjectSettingsStrings.rootDirectoryOnlyOption(), _grid, false, p);

        final ComponentBatch _batch = ComponentBatch.create();

        // The field's components are collected into the batch first and then added together by
        // apply.
        settingsTable.addComponents(_batch);
        _batch.apply();

        final GridLayoutBuilder _layout = new GridLayoutBuilder(p);

        // One fill column and one row give the field the only grid cell, at column 0, row 0.
        _layout.addFillColumn();
        _layout.addRow();

        _layout.add(settingsTable.getComponent(), 0, 0, true, true, true, false);

        return p;
    }

    public String getTitle() {
        return ProjectSettingsStrings.scanLabel();
    }

    public void loadSettings(ScanRootSettings settings) {
        settingsTable.setFlag(settings.isScanRootOnly());
    }

    public void saveSettings(ScanRootSettings folder) {
        folder.setScanRootOnly(settingsTable.isChecked());
    }
}
