/*
 * Builds a grid of seven legend rows for the revision graph colors, each row a label with a normal
 * and a selected color chooser, and copies colors between those choosers and a RevisionGraphColors
 * object. createPanel must run before loadSettings or saveSettings, because it is what creates the
 * rows; until then every row field is null. The button under the grid reloads a newly constructed
 * RevisionGraphColors into the choosers through ResetLegendAction, leaving stored settings alone
 * until saveSettings runs.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

final class GraphLegendPanel {
    private LegendRow branchRow;
    private LegendRow normalRevisionRow;
    private LegendRow deadRevisionRow;
    private LegendRow mergeSourceTargetRow;
    private LegendRow mergedRow;
    private LegendRow mergedNowRow;
    private LegendRow notYetMergedRow;

    public GraphLegendPanel() {
    }

    /**
     * Each row must be paired with the same getter here as in saveSettings, or colors would land
     * in the wrong legend entry.
     */
    public void loadSettings(RevisionGraphColors settings) {
        branchRow.loadColors(settings.getBranch());
        normalRevisionRow.loadColors(settings.getNormalRevision());
        deadRevisionRow.loadColors(settings.getDeadRevision());
        mergeSourceTargetRow.loadColors(settings.getMergeTargetColor());
        mergedRow.loadColors(settings.getMergedColor());
        mergedNowRow.loadColors(settings.getMergedNowColor());
        notYetMergedRow.loadColors(settings.getNotYetMergedColor());
    }

    /**
     * Writes each row's two chooser colors into the ColorPair returned by the matching getter.
     */
    public void saveSettings(RevisionGraphColors settings) {
        branchRow.saveColors(settings.getBranch());
        normalRevisionRow.saveColors(settings.getNormalRevision());
        deadRevisionRow.saveColors(settings.getDeadRevision());
        mergeSourceTargetRow.saveColors(settings.getMergeTargetColor());
        mergedRow.saveColors(settings.getMergedColor());
        mergedNowRow.saveColors(settings.getMergedNowColor());
        notYetMergedRow.saveColors(settings.getNotYetMergedColor());
    }

    public JComponent createPanel(EditionComponents components, Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        // Every row uses the new panel as its container, so the label and both choosers are
        // created inside it.
        branchRow = new LegendRow("Branch", components, component);
        normalRevisionRow = new LegendRow("Normal Revision", components, component);
        deadRevisionRow = new LegendRow("Dead Revision", components, component);
        mergeSourceTargetRow = new LegendRow("Merge Source/Target", components, component);
        mergedRow = new LegendRow("Merged", components, component);
        mergedNowRow = new LegendRow("Merged Now", components, component);
        notYetMergedRow = new LegendRow("Not Yet Merged", components, component);

        JButton button = components.createButton(new ResetLegendAction(this, ActionLabels.getDefaultsLabel()), component);

        // Row labels and the button are gathered into one batch and applied together before the
        // grid is laid out.
        ComponentBatch batch = ComponentBatch.create();

        branchRow.addTo(batch);
        normalRevisionRow.addTo(batch);
        deadRevisionRow.addTo(batch);
        mergeSourceTargetRow.addTo(batch);
        mergedRow.addTo(batch);
        mergedNowRow.addTo(batch);
        notYetMergedRow.addTo(batch);

        batch.add(button);

        batch.apply();

        GridConstraints constraints = new GridConstraints();

        GridLayoutBuilder builder = new GridLayoutBuilder(component);

        // Five columns: 0 for labels, 2 for normal choosers, 4 for selected choosers, with gap
        // columns at 1 and 3.
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addGapColumn();

        builder.addColumn();
        // Rows: 0 holds the headers, 2 through 14 the seven legend rows with gap rows between
        // them, 15 a section gap and 16 the button.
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
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();

        builder.addRow();
        builder.addRow(Theme.getInstance().getSectionGap());
        builder.addRow();
        builder.add(new HeaderLabel("Normal", component), 0, 2, 1, 1, true, false, true, false);
        builder.add(new HeaderLabel("Selected", component), 0, 4, 1, 1, true, false, true, false);
        // Each add call takes row then column; adding a legend row means adding a row and a gap
        // row above and raising the button's row index by two.
        builder.add(branchRow.label, 2, 0);
        builder.add(branchRow.valueControl.getComponent(), 2, 2);
        builder.add(branchRow.selectedControl.getComponent(), 2, 4);
        builder.add(normalRevisionRow.label, 4, 0);
        builder.add(normalRevisionRow.valueControl.getComponent(), 4, 2);
        builder.add(normalRevisionRow.selectedControl.getComponent(), 4, 4);
        builder.add(deadRevisionRow.label, 6, 0);
        builder.add(deadRevisionRow.valueControl.getComponent(), 6, 2);
        builder.add(deadRevisionRow.selectedControl.getComponent(), 6, 4);
        builder.add(mergeSourceTargetRow.label, 8, 0);
        builder.add(mergeSourceTargetRow.valueControl.getComponent(), 8, 2);
        builder.add(mergeSourceTargetRow.selectedControl.getComponent(), 8, 4);
        builder.add(mergedRow.label, 10, 0);
        builder.add(mergedRow.valueControl.getComponent(), 10, 2);
        builder.add(mergedRow.selectedControl.getComponent(), 10, 4);
        builder.add(mergedNowRow.label, 12, 0);
        builder.add(mergedNowRow.valueControl.getComponent(), 12, 2);
        builder.add(mergedNowRow.selectedControl.getComponent(), 12, 4);
        builder.add(notYetMergedRow.label, 14, 0);
        builder.add(notYetMergedRow.valueControl.getComponent(), 14, 2);
        builder.add(notYetMergedRow.selectedControl.getComponent(), 14, 4);

        // The button takes one row and all five columns.
        builder.add(button, 16, 0, 1, 5, true, true, true, false);

        return component;
    }
}
