package com.miratra.openapi.talvatra.gui.menu;

import java.util.List;

/**
 * The top level of a menu bar as plug-ins see it: its menus, which can be removed and added.
 */
public interface MenuContainer {
    int getItemCount();

    /**
     * The menus (MenuStructure), in order.
     */
    List getItems();

    void removeItem(int index);

    /**
     * Inserts a new, empty menu before the menu at the index.
     */
    MenuStructure createMenu(int beforeIndex, String name);
}
