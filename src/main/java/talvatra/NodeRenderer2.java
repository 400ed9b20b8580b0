package talvatra;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Renders the nodes of a tree: the icon, the detail text and the label of the node's type.
 */
public interface NodeRenderer2 {
    /**
     * The icon of nodes that have no own one.
     */
    Icon defaultIcon();

    Icon iconFor(Object item, boolean selected, boolean focused);

    /**
     * Appends the node's text to the sink; secondary parts in the muted color.
     */
    void renderDetail(Object item, Color mutedColor, TextAppender sink);

    /**
     * The label of the node's type; null for none.
     */
    String typeLabel(StringBuilder out, Object item);
}
