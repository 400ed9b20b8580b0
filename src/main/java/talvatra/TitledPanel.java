package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * One titled pane of a dialog: an optional header component next to the title and the
 * subclass's content below.
 */
abstract class TitledPanel {
    private JComponent pane;

    /**
     * The header component; none unless the subclass gives one.
     */
    protected JComponent createFilterPanel(@NotNull Container container) {
        return null;
    }

    @NotNull
    protected abstract JComponent createContent(@NotNull Container container);

    /**
     * Builds the pane titled title and adds it to parent.
     */
    public JComponent addTo(String title, GridConstraints constraints, Container parent) {
        JComponent header = createFilterPanel(SectionPanes.createScratch());
        JComponent content = createContent(SectionPanes.createScratch());
        pane = SectionPanes.compose(title, header, content, parent);
        return pane;
    }

    public JComponent getPane() {
        return pane;
    }
}
