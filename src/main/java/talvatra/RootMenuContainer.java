/*
 * Presents the top-level MenuModel as the API menu container, with each node shown as a
 * SubMenuStructure sharing one action registrar. getItems builds a new read-only list on every
 * call, so lists returned earlier do not follow later removeItem or createMenu calls.
 */
package talvatra;

import com.miratra.openapi.talvatra.gui.menu.MenuContainer;
import com.miratra.openapi.talvatra.gui.menu.MenuStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents top-level menu container.
 */
public final class RootMenuContainer implements MenuContainer {
    private final MenuModel menuModel;
    private final MenuActionRegistrar actionRegistrar;

    public RootMenuContainer(MenuModel menuModel, MenuActionRegistrar actionRegistrar) {
        this.menuModel = menuModel;
        this.actionRegistrar = actionRegistrar;
    }

    public int getItemCount() {
        return menuModel.getNodes().size();
    }

    public List/*<MenuStructure>*/ getItems() {
        final List/*<MenuStructure>*/ res = new ArrayList/*<MenuStructure>*/();
        for (Iterator i = menuModel.getNodes().iterator(); i.hasNext(); ) {
            // Every node of the model is cast to MenuStructure2, so the model must hold only
            // submenus.
            final MenuStructure2 node = (MenuStructure2) i.next();
            res.add(new SubMenuStructure(node, actionRegistrar));
        }
        return Collections.unmodifiableList(res);
    }

    public void removeItem(int index) {
        // Valid indexes run from 0 to size minus 1, and Assert.check guards the range before
        // removal.
        Assert.check(index >= 0 && index < menuModel.getNodes().size());
        menuModel.removeNode(index);
    }

    public MenuStructure createMenu(int beforeIndex, String name) {
        // beforeIndex may equal the node count, which appends. For example, with 3 nodes the
        // values 0 through 3 pass.
        Assert.check(beforeIndex >= 0 && beforeIndex <= menuModel.getNodes().size());
        final MenuStructure2 submenu = new MenuStructure2(name);
        menuModel.insertSubMenu(beforeIndex, submenu);
        // The returned view wraps the submenu that was just inserted, so edits made through it
        // change the model.
        return new SubMenuStructure(submenu, actionRegistrar);
    }
}
