/*
 * Flattens one submenu level into API menu items while a MenuStructure2 visits it. Separators and
 * labels become shared SpecialMenuItem constants, and actions become ActionMenuItem objects keyed
 * by id. Nested submenus become SubMenuStructure views that share the owner's registrar.
 */
package talvatra;

import java.util.List;

class MenuCollectingVisitor extends MenuItemVisitor {
    final List/*<MenuItem>*/ items;
    final SubMenuStructure owner;

    MenuCollectingVisitor(SubMenuStructure owner, List/*<MenuItem>*/ items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    protected void visitSeparator() {
        items.add(SpecialMenuItem.SEPARATOR);
    }

    @Override
    protected void visitAction(ActionModel action) {
        if (action == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        items.add(new ActionMenuItem(action.getId()));
    }

    @Override
    protected void visitSubMenu(MenuStructure2 submenu) {
        if (submenu == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // The nested view gets the owner's registrar, so actions added inside it are registered in
        // the same place.
        items.add(new SubMenuStructure(submenu, owner.actionRegistrar));
    }

    @Override
    protected void visitLabel(String label) {
        if (label == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // The label text is not kept, and every label maps to the same CUSTOM item.
        items.add(SpecialMenuItem.CUSTOM);
    }
}
