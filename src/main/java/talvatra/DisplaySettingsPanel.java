package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * The display options of the transactions view: whether it shows the transactions of branches and
 * tags and those of the additionally watched URLs. build must run before load or save.
 */
final class DisplaySettingsPanel {
    private final EditionComponents components;
    private CheckBoxField showTags;
    private CheckBoxField showAdditionalLocations;

    DisplaySettingsPanel(EditionComponents components) {
        this.components = components;
    }

    JComponent build(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        showTags = components.createCheckBox(SettingsMessages.getShowBranchesAndTagsLabel(), panel);
        showTags.getComponent().setToolTipText(SettingsMessages.getShowBranchesAndTagsDescription());
        showAdditionalLocations = components.createCheckBox(SettingsMessages.getShowAdditionalWatchedUrlsLabel(), panel);
        showAdditionalLocations.getComponent().setToolTipText(SettingsMessages.getShowAdditionalWatchedUrlsDescription());

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.add(showTags.getComponent(), 0, 0, true, true, true, false);
        builder.add(showAdditionalLocations.getComponent(), 2, 0, true, true, true, false);
        return panel;
    }

    void addTo(ComponentBatch batch) {
        showTags.addComponents(batch);
        showAdditionalLocations.addComponents(batch);
    }

    void load(TransactionSettings settings) {
        showTags.setSelected(settings.isShowTags());
        showAdditionalLocations.setSelected(settings.isShowAdditionalLocations());
    }

    /**
     * A box the edition disabled leaves its stored value untouched.
     */
    void save(TransactionSettings settings) {
        if (showTags.isEnabled()) {
            settings.setShowTags(showTags.isSelected());
        }
        if (showAdditionalLocations.isEnabled()) {
            settings.setShowAdditionalLocations(showAdditionalLocations.isSelected());
        }
    }
}
