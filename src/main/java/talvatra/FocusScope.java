package talvatra;

import javax.swing.JComponent;

/**
 * When the key strokes of actions bound to a component apply: while the component has the focus,
 * or while its window has.
 */
final class FocusScope {
    public static final int TREE = JComponent.WHEN_FOCUSED;
    public static final int TOOL_BAR = JComponent.WHEN_IN_FOCUSED_WINDOW;

    private FocusScope() {
    }
}
