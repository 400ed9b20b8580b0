package com.miratra.openapi.talvatra.gui.menu;

/**
 * An entry of a menu that a plug-in sees: a separator, a custom item, an action or a submenu,
 * told apart by its type.
 */
public interface MenuItem {
    /**
     * "separator", "custom", "action" or "menu".
     */
    String getType();
}
