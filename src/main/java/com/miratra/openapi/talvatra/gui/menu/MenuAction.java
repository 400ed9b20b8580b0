package com.miratra.openapi.talvatra.gui.menu;

/**
 * A menu entry that runs the action with the given id.
 */
public interface MenuAction extends MenuItem {
    String getId();
}
