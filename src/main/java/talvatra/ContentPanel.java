package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * A titled pane that shows only the subclass's content, as the revision graph.
 */
abstract class ContentPanel {
    private JComponent pane;

    protected abstract JComponent createContent(Container container);

    public JComponent initialize(String title, GridConstraints constraints, Container parent) {
        JComponent content = createContent(SectionPanes.createScratch());
        pane = SectionPanes.compose(title, null, content, parent);
        return pane;
    }

    public JComponent getPane() {
        return pane;
    }
}
