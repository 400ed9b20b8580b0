/*
 * Content panel that builds its content by wrapping the controller's graph canvas in a
 * GraphScrollPane.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

class GraphPanelFactory extends ContentPanel {
    final RevisionGraphController owner;

    GraphPanelFactory(RevisionGraphController controller) {
        owner = controller;
        super();
    }

    @Override
    protected JComponent createContent(Container container) {
        // Rejects a null container; the canvas comes from the controller's graphView field, so it
        // is that one canvas, not a new one, that gets wrapped.
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        Diagnostics.trace(null);

        GraphScrollPane panel = new GraphScrollPane(owner.graphView, container);

        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }

        return panel;
    }
}
