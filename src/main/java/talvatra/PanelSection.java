package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * One titled pane of the merge dialog: an optional filter line next to the title and the
 * subclass's panel below.
 */
abstract class PanelSection {
    private JComponent pane;

    /**
     * The header component; none unless the subclass gives one.
     */
    protected JComponent createFilterPanel(@NotNull Container parent) {
        return null;
    }

    @NotNull
    protected abstract JComponent createPanel(@NotNull Container parent);

    /**
     * Builds the pane titled title and adds it to parent.
     */
    public JComponent addSection(String title, GridConstraints constraints, Container parent) {
        JComponent filter = createFilterPanel(SectionPanes.createScratch());
        JComponent content = createPanel(SectionPanes.createScratch());
        pane = SectionPanes.compose(title, filter, content, parent);
        return pane;
    }

    public JComponent getPane() {
        return pane;
    }
}
