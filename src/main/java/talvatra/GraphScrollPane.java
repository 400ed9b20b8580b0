package talvatra;

import java.awt.Container;

import javax.swing.JScrollPane;

/**
 * The scroll pane around the revision graph, added to its parent.
 */
final class GraphScrollPane extends JScrollPane {
    GraphScrollPane(GraphCanvas graph, Container parent) {
        super(graph);
        getVerticalScrollBar().setUnitIncrement(16);
        getHorizontalScrollBar().setUnitIncrement(16);
        ComponentFactory.addTo(this, parent);
    }
}
