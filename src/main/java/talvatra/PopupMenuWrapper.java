package talvatra;

import javax.swing.JPopupMenu;

/**
 * The popup menu a table shows, given to the table as its context menu source.
 */
final class PopupMenuWrapper implements Editable {
    private final JPopupMenu menu;

    PopupMenuWrapper(JPopupMenu menu) {
        this.menu = menu;
    }

    public JPopupMenu getContextMenu() {
        return menu;
    }
}
