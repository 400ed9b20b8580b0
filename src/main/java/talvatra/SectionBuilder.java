package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Builds one titled pane of the repository browser: the subclass's tool bar in the header line
 * and its content below. The panes of one browser share their constraints.
 */
abstract class SectionBuilder {
    private JComponent pane;

    @NotNull
    protected abstract JComponent createToolbar(@NotNull Container context);

    @NotNull
    protected abstract JComponent createContent(@NotNull Container context);

    public JComponent build(String title, GridConstraints constraints, Container parent) {
        JComponent toolbar = createToolbar(SectionPanes.createScratch());
        JComponent content = createContent(SectionPanes.createScratch());
        pane = SectionPanes.compose(title, toolbar, content, parent);
        return pane;
    }

    /**
     * The built pane; null before build.
     */
    public JComponent getPane() {
        return pane;
    }
}
