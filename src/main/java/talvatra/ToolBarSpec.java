/*
 * Pairs a tool bar with its Placement in a holder that never changes after creation; create is the
 * only way to build one, and both getters return the references passed in.
 */
package talvatra;

import javax.swing.JToolBar;

/**
 * A toolbar together with where it is placed in its window.
 */
public final class ToolBarSpec {
    private final JToolBar toolBar;
    private final Placement placement;

    private ToolBarSpec(JToolBar toolBar, Placement placement) {
        this.toolBar = toolBar;
        this.placement = placement;
    }

    public static ToolBarSpec create(JToolBar toolBar, Placement placement) {
        return new ToolBarSpec(toolBar, placement);
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    public Placement getPlacement() {
        return placement;
    }
}
