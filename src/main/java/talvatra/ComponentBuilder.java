package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Builds one titled pane of a view, such as a side of a comparison: the subclass's header
 * component next to the title, above the subclass's content.
 */
abstract class ComponentBuilder {
    @NotNull
    protected abstract JComponent createHeader(@NotNull Container parent);

    @NotNull
    protected abstract JComponent createContent(@NotNull Container parent);

    /**
     * Builds the pane titled name and adds it to parent; panes built with the same constraints
     * belong to one view.
     */
    public JComponent build(String name, GridConstraints constraints, Container parent) {
        JComponent header = createHeader(SectionPanes.createScratch());
        JComponent content = createContent(SectionPanes.createScratch());
        return SectionPanes.compose(name, header, content, parent);
    }
}
