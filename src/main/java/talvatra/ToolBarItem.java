package talvatra;

import javax.swing.JToolBar;

/**
 * A tool bar placed in a container of tool bars, with the style its buttons have there.
 */
final class ToolBarItem {
    private final JToolBar toolBar;
    private final ToolBarStyle style;

    private ToolBarItem(JToolBar toolBar, ToolBarStyle style) {
        this.toolBar = toolBar;
        this.style = style;
    }

    public static ToolBarItem create(JToolBar toolBar, ToolBarStyle style) {
        ToolBarStyle.apply(toolBar);
        return new ToolBarItem(toolBar, style);
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    public ToolBarStyle getStyle() {
        return style;
    }
}
