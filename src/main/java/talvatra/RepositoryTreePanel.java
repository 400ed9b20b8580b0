package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * The externals option of the add-tag/branch dialog: whether the copy pins the externals it takes
 * from the working copy to their current revisions.
 */
final class RepositoryTreePanel {
    private final EditionComponents components;
    private CheckBoxField fixExternals;
    private RepositoryUrl externalsUrl;

    RepositoryTreePanel(EditionComponents components) {
        this.components = components;
    }

    /**
     * Builds the option; the panel's rows line up with others of the same constraints.
     */
    JComponent createComponent(GridConstraints constraints, @NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        fixExternals = components.createCheckBox(TagStrings.fixExternalsLabel(), panel);
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.add(fixExternals.getComponent(), 0, 0, true, true, false, true);
        return panel;
    }

    CheckBoxField getCheckBox() {
        return fixExternals;
    }

    /**
     * The item's URL as the project knows it and as the working copy records it (null when it
     * could not be read). Externals are resolved against the working copy's URL when known.
     */
    void setSourceUrls(RepositoryUrl itemUrl, RepositoryUrl workingCopyUrl) {
        externalsUrl = workingCopyUrl != null ? workingCopyUrl : itemUrl;
    }

    void addComponents(ComponentBatch batch) {
        fixExternals.addComponents(batch);
    }

    boolean isFixExternalsRevisions() {
        return fixExternals.isEnabled() && fixExternals.isSelected();
    }

    RepositoryUrl getExternalsUrl() {
        return externalsUrl;
    }
}
