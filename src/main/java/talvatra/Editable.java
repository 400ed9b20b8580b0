package talvatra;

import javax.swing.JPopupMenu;

/**
 * An editable component's source of its context menu.
 */
public interface Editable {
    /**
     * A new context menu, or null when there is nothing to offer.
     */
    JPopupMenu getContextMenu();
}
