package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/**
 * Advanced tab of the two-source merge page: dry run, ignore ancestry, force, the diff options
 * and the depth. The diff options and the recent locations are kept while the program runs.
 */
final class AdvancedMergePanel {
    /**
     * One store for all merge pages, so the diff options and locations carry over.
     */
    private static final SettingsStore SETTINGS = new SettingsStore();

    private final RecursionOptionsProvider recursionOptions;
    private final ParentWindow parent;
    private final DiffOptionsPanel diffOptionsPanel = new DiffOptionsPanel(SETTINGS);
    private CheckBoxField dryRun;
    private CheckBoxField ignoreAncestry;
    private CheckBoxField force;
    private RecursionPanel depthPanel;

    AdvancedMergePanel(RecursionOptionsProvider recursionOptions, MergeContext mergeContext, ParentWindow parent) {
        this.recursionOptions = recursionOptions;
        this.parent = parent;
    }

    SettingsStore getSettings() {
        return SETTINGS;
    }

    /**
     * Every method below needs this to have run first.
     */
    JComponent createPanel(Container parentComponent) {
        JComponent container = ComponentFactory.createPanel(parentComponent);
        dryRun = new CheckBoxField("Dry run (only report what would change)", container);
        ignoreAncestry = new CheckBoxField(PatchLabels.getIgnoreAncestryText(), container);
        force = new CheckBoxField("Force (delete modified or unversioned items)", container);
        depthPanel = new RecursionPanel(recursionOptions, parent);
        GridConstraints constraints = new GridConstraints();
        GridLayoutBuilder builder = new GridLayoutBuilder(container);
        builder.addFillColumn();
        int dryRunRow = builder.addRow();
        int ancestryRow = builder.addRow();
        int forceRow = builder.addRow();
        builder.addGapRow();
        int optionsRow = builder.addRow();
        builder.addGapRow();
        int depthRow = builder.addRow();
        builder.add(dryRun.getComponent(), dryRunRow, 0);
        builder.add(ignoreAncestry.getComponent(), ancestryRow, 0);
        builder.add(force.getComponent(), forceRow, 0);
        builder.add(diffOptionsPanel.createPanel(constraints, container), optionsRow, 0);
        builder.add(depthPanel.createPanel(constraints, container), depthRow, 0);
        ComponentBatch batch = ComponentBatch.create();
        dryRun.addComponents(batch);
        ignoreAncestry.addComponents(batch);
        force.addComponents(batch);
        diffOptionsPanel.applyLayout(batch);
        depthPanel.setFont(batch);
        batch.apply();
        return container;
    }

    boolean isDryRun() {
        return dryRun.isChecked();
    }

    boolean isIgnoreAncestry() {
        return ignoreAncestry.isChecked();
    }

    boolean isForce() {
        return force.isChecked();
    }

    DepthSetting getDepth() {
        return depthPanel.getRecursion();
    }

    SVNDiffOptions getDiffOptions() {
        return diffOptionsPanel.getDiffOptions();
    }

    /**
     * Back to the defaults: no dry run, ancestry respected, no force, the stored diff options and
     * the default depth.
     */
    void refresh() {
        dryRun.setChecked(false);
        ignoreAncestry.setChecked(false);
        force.setChecked(false);
        diffOptionsPanel.loadFromSettings();
        depthPanel.setRecursion(DepthSetting.DEFAULT);
    }

    /**
     * Keeps the diff options for the next merge.
     */
    void saveState() {
        diffOptionsPanel.saveToSettings();
    }
}
