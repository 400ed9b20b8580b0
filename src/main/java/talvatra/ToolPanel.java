package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A tool window panel: a header with its tool component, above the content that the owner adds to
 * getComponent; the docking frame's title bar shows the title. The header's tool component is
 * created on the first getComponent call.
 */
public abstract class ToolPanel extends DockablePanel {
    private final String name;
    private final JPanel header;
    private final JPanel component;
    private ToolBarSpec toolBar;
    private boolean built;

    protected ToolPanel(String name, String title) {
        super(name, title);
        this.name = name;
        component = new JPanel(new BorderLayout());
        component.setName(name);
        header = new JPanel(new BorderLayout());
        component.add(header, BorderLayout.NORTH);
    }

    /**
     * Creates the tool component shown at the end of the header.
     */
    public abstract JComponent createComponent(Container parent);

    /**
     * The components whose focus makes this panel the active one.
     */
    public abstract Set getSelection();

    /**
     * Showing the frame focuses the first of these.
     */
    public Set getTitleComponents() {
        return getSelection();
    }

    /**
     * As a docked panel, its content is the whole panel.
     */
    protected JComponent createContent(Container parent) {
        return getComponent();
    }

    /**
     * None: the docking frame's title bar shows the panel's title itself.
     */
    public JComponent createTitleComponent(Container parent) {
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * The whole panel; the content goes into its center.
     */
    public JComponent getComponent() {
        if (!built) {
            // Built on first use, once the subclass is constructed.
            built = true;
            JComponent tools = createComponent(header);
            if (tools.getParent() != header) {
                header.add(tools, BorderLayout.EAST);
            }
        }
        return component;
    }

    /**
     * Shows the toolbar in the header; null removes it.
     */
    public void setToolBar(ToolBarSpec toolBar) {
        if (this.toolBar != null && this.toolBar.getToolBar().getParent() == header) {
            header.remove(this.toolBar.getToolBar());
        }
        this.toolBar = toolBar;
        if (toolBar != null && toolBar.getToolBar().getParent() == null) {
            header.add(toolBar.getToolBar(), BorderLayout.EAST);
        }
        header.revalidate();
    }

    public ToolBarSpec getToolBar() {
        return toolBar;
    }
}
