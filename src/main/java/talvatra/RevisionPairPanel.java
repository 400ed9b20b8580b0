/*
 * Holds the Advanced tab options of the compare dialog: an ignore-ancestry checkbox, diff options
 * and a recursion depth. createPanel creates the checkbox and the recursion panel, so it must run
 * before isValid, getRevision, bindValues or reset. reset reloads the diff options from settings,
 * and applyOptions saves them back.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class RevisionPairPanel
{
    private final DiffOptionsPanel diffOptionsPanel;
    private final RecursionOptionsProvider revisionSource;
    private final ParentWindow context;

    private CheckBoxField locationPanel;
    private RecursionPanel revisionPanel;

    public RevisionPairPanel(RecursionOptionsProvider revisionSource, SettingsStore settings,
                             @Nullable ParentWindow context)
    {
        this.revisionSource = revisionSource;
        this.context = context;

        diffOptionsPanel = new DiffOptionsPanel(settings);
    }

    public boolean isValid()
    {
        // Returns the checkbox state, which is false after reset.
        return locationPanel.isChecked();
    }

    public DepthSetting getRevision()
    {
        // Returns the depth chosen in the recursion panel, which is DEFAULT after reset.
        return revisionPanel.getRecursion();
    }

    public SVNDiffOptions getDiffOptions()
    {
        return diffOptionsPanel.getDiffOptions();
    }

    public JComponent createPanel(Container parent)
    {
        final JComponent container = ComponentFactory.createPanel(parent);
        final GridConstraints g = new GridConstraints();

        locationPanel = new CheckBoxField(PatchLabels.getIgnoreAncestryText(), container);
        revisionPanel = new RecursionPanel(revisionSource, context);

        final GridLayoutBuilder bld = new GridLayoutBuilder(container);
        bld.addFillColumn();
        bld.addRow();
        bld.addGapRow();
        bld.addRow();
        bld.addGapRow();
        bld.addRow();
        // The checkbox takes row 0, the diff options row 2 and the recursion panel row 4, all in
        // the single fill column.
        bld.add(locationPanel.getComponent(), 0, 0, 1, 1, true, true, true, false);
        bld.add(diffOptionsPanel.createPanel(g, container), 2, 0);
        bld.add(revisionPanel.createPanel(g, container), 4, 0);

        return container;
    }

    public void bindValues(ComponentBatch b)
    {
        locationPanel.addComponents(b);
        diffOptionsPanel.applyLayout(b);
        revisionPanel.setFont(b);
    }

    public void reset()
    {
        locationPanel.setChecked(false);

        diffOptionsPanel.loadFromSettings();

        revisionPanel.setRecursion(DepthSetting.DEFAULT);
    }

    public void applyOptions()
    {
        // Only the diff options are saved; the checkbox and the depth are set again by each reset
        // call.
        diffOptionsPanel.saveToSettings();
    }
}
