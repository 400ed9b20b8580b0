package talvatra;

import java.awt.Font;

/**
 * What the application menu bar of a frame without a menu of its own is built from: the items
 * the application offers there and the font of its menus. refresh brings the items up to date.
 */
interface MenuBarSource {
    void refresh();

    MenuItemSource getMenuItems();

    MenuStyle getContext();

    /**
     * The look of the application's menus.
     */
    interface MenuStyle {
        /**
         * The font of the menu items; null for the look and feel's.
         */
        Font getStyle();
    }
}
