package com.miratra.openapi.talvatra.gui.menu;

import java.util.List;

import javax.swing.KeyStroke;

/**
 * A submenu that a plug-in sees and may change: its name and its entries, which it can remove
 * and to which it can add separators, actions and further submenus.
 */
public interface MenuStructure extends MenuItem {
    String getMenuName();

    int getItemCount();

    /**
     * A snapshot of the entries (MenuItem), in menu order.
     */
    List getItems();

    void removeItem(int index);

    /**
     * @param beforeIndex the index the separator gets; the item count appends it
     */
    void addSeparator(int beforeIndex);

    /**
     * Adds an entry for the action with the given id, registering the action with its key stroke
     * and descriptions.
     */
    void addAction(int beforeIndex, String actionId, KeyStroke keyStroke, String description, String disabledDescription,
                   boolean undoable, boolean allowChangeSelection);

    /**
     * Adds an empty submenu of the given name and returns it.
     */
    MenuStructure createMenu(int beforeIndex, String name);
}
