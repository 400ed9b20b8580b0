package talvatra;

import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A docked panel whose title bar shows its own tool bar, such as the transactions panel.
 */
abstract class ToolBarView extends DockablePanel {
    private final JComponent component;
    private ToolBarItem toolBarItem;

    protected ToolBarView(String id, String title, JComponent component) {
        super(id, title);
        this.component = component;
    }

    /**
     * Creates the view's tool bar in the container.
     */
    public abstract JComponent createToolBar(Container container);

    /**
     * The components that count as the view's own, for focus and key strokes.
     */
    public abstract Set getRelevantSets();

    protected JComponent createContent(Container parent) {
        return component;
    }

    public JComponent createTitleComponent(Container parent) {
        return createToolBar(parent);
    }

    public Set getTitleComponents() {
        return getRelevantSets();
    }

    public void setToolBarItem(ToolBarItem toolBarItem) {
        this.toolBarItem = toolBarItem;
    }

    public ToolBarItem getToolBarItem() {
        return toolBarItem;
    }
}
