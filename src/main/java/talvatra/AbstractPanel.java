package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A titled pane with a filter line next to the title and a table below it, as the revision list
 * of the log window.
 */
abstract class AbstractPanel {
    private JComponent pane;

    @NotNull
    protected abstract JComponent createFilter(@NotNull Container container);

    @NotNull
    protected abstract JComponent createTable(@NotNull Container container);

    public JComponent layout(String title, GridConstraints constraints, Container parent) {
        JComponent filter = createFilter(SectionPanes.createScratch());
        JComponent table = createTable(SectionPanes.createScratch());
        pane = SectionPanes.compose(title, filter, table, parent);
        return pane;
    }

    public JComponent getPane() {
        return pane;
    }
}
