package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Builds one titled pane of a window: a title above the content the subclass creates.
 */
abstract class PanelFactory {
    private JComponent pane;

    /**
     * A plain panel in the parent for content that has no title.
     */
    static JComponent createContentPanel(@NotNull Container parent) {
        return ComponentFactory.createPanel(parent);
    }

    @NotNull
    protected abstract JComponent createComponent(@NotNull Container parent);

    /**
     * The filter component shown at the end of the title line; null for a pane without one.
     */
    protected JComponent createFilterPanel(@NotNull Container parent) {
        return null;
    }

    /**
     * Creates the pane in the parent: the title, then the content. The rows group the panes
     * whose titles line up.
     */
    public JComponent createPane(String title, GridConstraints rows, @NotNull Container parent) {
        pane = ComponentFactory.createPanel(parent);
        pane.setLayout(new BorderLayout(0, 2));
        JLabel label = new JLabel(title);
        label.setBorder(BorderFactory.createEmptyBorder(2, 2, 0, 2));
        JComponent titleLine = ComponentFactory.createPanel(pane);
        titleLine.setLayout(new BorderLayout());
        titleLine.setOpaque(false);
        titleLine.add(label, BorderLayout.WEST);
        JComponent filter = createFilterPanel(titleLine);
        if (filter != null) {
            titleLine.add(filter, BorderLayout.EAST);
        }
        pane.add(titleLine, BorderLayout.NORTH);
        pane.add(createComponent(pane), BorderLayout.CENTER);
        return pane;
    }

    /**
     * The pane created last; null before createPane.
     */
    public JComponent getPane() {
        return pane;
    }
}
