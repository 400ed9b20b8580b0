/*
 * Colour scheme for annotated lines that marks the lines of one selected revision and names that
 * revision in a label panel. setRevision stores the revision, updates the label and asks for a
 * refresh; colorFor then highlights each line whose revision equals it. refresh drops a selection
 * that the log statistics no longer list. The label exists only after createComponent, so updates
 * made before it are skipped.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Colours the lines that the selected revision changed, and names that revision in its panel.
 */
abstract class RevisionRenderer extends ColorScheme2 {
    private static final Color CHANGED = new Color(255, 240, 170);
    private static final Color OTHER = Color.WHITE;
    private final LogStatistics statistics;
    private JLabel label;
    private AnnotatedRevision revision;

    protected RevisionRenderer(Refreshable2 refreshable, LogStatistics statistics) {
        super(refreshable);
        this.statistics = statistics;
    }

    /**
     * The description of a revision shown in the panel.
     */
    protected abstract String getText(Revision revision);

    void setRevision(AnnotatedRevision revision) {
        this.revision = revision;
        // Updates the label straight away, while the lines are recoloured only through the
        // requested refresh.
        showRevision();
        requestRefresh();
    }

    public Color colorFor(LineEntry line) {
        // With no revision selected, every line gets the plain colour.
        return revision != null && revision.equals(line.getRevision()) ? CHANGED : OTHER;
    }

    public JComponent createComponent(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        label = FormLabel.createLabel("", panel);
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.add(label, 0, 0, true, true, true, false);
        // Shows a revision selected before the panel existed, since earlier showRevision calls had
        // no label to write to.
        showRevision();
        return panel;
    }

    public String getLabel() {
        return "Selected Revision";
    }

    public void refresh() {
        // A revision that the statistics no longer list is dropped, so its lines lose the
        // highlight and the label clears.
        if (revision != null && !statistics.getRevisions().contains(revision)) {
            revision = null;
        }
        showRevision();
    }

    private void showRevision() {
        if (label != null) {
            label.setText(revision != null ? getText(revision) : "");
        }
    }
}
