package talvatra;

import javax.swing.KeyStroke;

/**
 * Supplies the key strokes of a window's actions.
 */
public interface ActionOwner {
    /**
     * The key stroke of the action, or null for none.
     */
    KeyStroke get(ActionModel action);
}
