/*
 * Live view of one MenuStructure2 as an API menu structure. Counts, removals and insertions go
 * straight to the wrapped menu, while getItems collects a read-only list through
 * MenuCollectingVisitor. Every nested view it creates or returns shares its action registrar.
 */
package talvatra;

import com.miratra.openapi.talvatra.gui.menu.MenuStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Represents content of a submenu.
 */
final class SubMenuStructure implements MenuStructure {
    private final MenuStructure2 menu;
    /**
     * Package-visible so MenuCollectingVisitor can pass it on to nested submenu views.
     */
    final MenuActionRegistrar actionRegistrar;

    public SubMenuStructure(MenuStructure2 menu, MenuActionRegistrar actionRegistrar) {
        this.menu = menu;
        this.actionRegistrar = actionRegistrar;
    }

    public String getType() {
        return "menu";
    }

    public int getItemCount() {
        return menu.itemCount();
    }

    public List/*<MenuItem>*/ getItems() {
        final List/*<MenuItem>*/ res = new ArrayList/*<MenuItem>*/();
        menu.accept(new MenuCollectingVisitor(this, res));
        return Collections.unmodifiableList(res);
    }

    public void removeItem(int index) {
        Assert.check(index >= 0 && index < menu.itemCount());
        // The item is looked up at the index and then removed as an object.
        menu.removeItem(menu.getItem(index));
    }

    public String getMenuName() {
        return menu.getName();
    }

    public void addSeparator(int beforeIndex) {
        // Insert positions run from 0 to the item count inclusive, and the count itself appends.
        Assert.check(beforeIndex >= 0 && beforeIndex <= menu.itemCount());
        menu.insertSeparator(beforeIndex);
    }

    public void addAction(int beforeIndex, String actionId, KeyStroke keyStroke, String description, String disabledDescription, boolean undoable, boolean allowChangeSelection) {
        Assert.check(beforeIndex >= 0 && beforeIndex <= menu.itemCount());
        final ActionModel action = ActionModel.create(actionId);
        // The action is registered before it is inserted, so if registration throws, the menu is
        // left unchanged.
        actionRegistrar.addAction(action, keyStroke, description, disabledDescription, undoable, allowChangeSelection);
        menu.insertAction(beforeIndex, action);
    }

    public MenuStructure createMenu(int beforeIndex, String name) {
        Assert.check(beforeIndex >= 0 && beforeIndex <= menu.itemCount());
        final MenuStructure2 submenu = new MenuStructure2(name);
        // The new submenu is inserted before the view is returned, so the caller can fill it in
        // place.
        menu.insertSubMenu(beforeIndex, submenu);
        return new SubMenuStructure(submenu, actionRegistrar);
    }
}
