package talvatra;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

/**
 * A page node as used by {@link TreePageDialog}.
 */
public final class PageNode extends NodeBase
{
    /**
     * In the shown code this is null only for the tree root.
     */
    @Nullable
    final JComponent component;
    private final String label;

    /**
     * Creates a new instance of {@code PageNode}.
     *
     * @param component the component of the represented page
     * @param label     the label of the page
     */
    PageNode(@Nullable JComponent component, String label)
    {
        super();
        this.component = component;
        this.label = label;
    }

    /**
     * Returns the label of the page represented by this node.
     *
     * @return the label of the page represented by this node.
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * All additions go through addChild. A child that is not a PageNode throws ClassCastException.
     */
    @Override
    protected void addNode(NodeBase node)
    {
        addChild((PageNode)node);
    }

    /**
     * Adds the given node.
     *
     * @param node the node to add
     * @see NodeBase#addNode(NodeBase)
     */
    protected void addChild(PageNode node)
    {
        super.addNode(node);
    }

    /**
     * The label doubles as the node's display text.
     */
    @Override
    public String toString()
    {
        return label;
    }
}
