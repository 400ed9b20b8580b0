/*
 * Settings page for a license: an agreement checkbox, an edition list, an expiry-date label and a
 * notes area from InfoModel. populate fills the controls from LicenseSettings and applyTo writes
 * them back; both need createComponent to have run first. In read-only mode the inputs are
 * disabled and show an accepted, read-only state.
 */
package talvatra;

import java.awt.Container;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class LicenseInfoPanel implements PageContent {
    private final InfoModel model;
    private final boolean readOnly;
    private CheckBoxField agreeField;
    private ListModel fileField;
    private JLabel dateLabel;

    public LicenseInfoPanel(String helpTopicId, boolean readOnly) {
        this.readOnly = readOnly;
        model = new InfoModel(helpTopicId, false);
    }

    public JComponent createComponent(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        agreeField = new CheckBoxField(FormLabel.withColon(InfoStrings.agreeLabel()), panel);
        agreeField.setEnabled(!readOnly);
        // Read-only shows the box ticked and disabled; editable mode starts unticked.
        agreeField.setChecked(readOnly);

        fileField = new ItemLabelRenderer(this, null, panel);
        fileField.setItems(LicenseEdition.values());
        fileField.setSelectedItem(LicenseEdition.getDefault());
        fileField.setEnabled(!readOnly);
        // Read-only replaces the default selection with READ_ONLY.
        if (readOnly) {
            fileField.setSelectedItem(LicenseEdition.READ_ONLY);
        }

        dateLabel = ComponentFactory.createLabel("", panel);
        dateLabel.setFont(Fonts.getLabelFont());

        JComponent historyPanel = model.createComponent(panel);

        // The checkbox drives the edition list's component through this binding.
        EnablementBinding.bindAdapter(agreeField, new Effect[]{
                EnablementBinding.componentTarget(fileField.getComponent())
        });

        ComponentBatch batch = ComponentBatch.create();

        agreeField.addComponents(batch);
        model.collectComponents(batch);

        batch.apply();


        // Rows 0, 2 and 4 hold content; the date label and the notes span all three columns, with
        // the notes in the filling row.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addFillRow();

        layout.add(agreeField.getComponent(), 0, 0);

        layout.add(fileField.getComponent(), 0, 2, 1, 1, true, true, true, false);

        layout.add(dateLabel, 2, 0, 1, 3, true, true, true, false);

        layout.add(historyPanel, 4, 0, 1, 3);

        return panel;
    }

    public String getTitle() {
        return InfoStrings.title();
    }

    public void populate(LicenseSettings settings) {
        // The checkbox is disabled in read-only mode, so there the accepted flag and edition from
        // settings are not loaded and the read-only display stays.
        if (agreeField.isEnabled()) {
            agreeField.setChecked(settings.getAccepted());
            fileField.setSelectedItem(settings.getFile());
        }

        Date expiry = settings.getExpiry();
        // DateFormat style 1 is LONG; with no expiry the label keeps its earlier text, which
        // starts empty.
        if (expiry != null) {
            dateLabel.setText(InfoStrings.formatDate(expiry, DateFormat.getDateInstance(1)));
        }
        model.populate(settings.getNotes());
    }

    public void applyTo(LicenseSettings settings) throws CommandException {
        // The checkbox and edition are written back in either mode.
        settings.setAccepted(agreeField.isChecked());
        settings.setEdition((LicenseEdition) fileField.getSelectedItem());
        model.applyTo(settings.getNotes());
    }
}
