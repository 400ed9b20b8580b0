package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * "Reset to Defaults" of a menu editor: the edited menu gets (a copy of) the items of the default
 * menu it was bound with.
 */
final class MenuResetAction extends Task {
    final MenuEditor owner;

    MenuResetAction(MenuEditor owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isAvailable() {
        return super.isAvailable() && owner.menu != null;
    }

    public void run() {
        if (owner.menu == null) {
            return;
        }
        MenuStructure2 edited = owner.treeModel.getMenu();
        MenuStructure2 defaults = new MenuStructure2(edited.getName() != null ? edited.getName() : "");
        owner.menu.accept(new CopyVisitor(defaults));
        MenuStructure2.copyItems(edited, defaults);
        owner.syncMenu(edited);
    }

    /**
     * Adds a copy of each visited item to the target menu, sub menus copied in depth.
     */
    private static final class CopyVisitor extends MenuItemVisitor {
        private final MenuStructure2 target;

        CopyVisitor(MenuStructure2 target) {
            this.target = target;
        }

        @Override
        protected void visitSeparator() {
            target.addSeparator();
        }

        @Override
        protected void visitAction(@NotNull ActionModel action) {
            target.addAction(action);
        }

        @Override
        protected void visitSubMenu(@NotNull MenuStructure2 menu) {
            MenuStructure2 copy = new MenuStructure2(menu.getName());
            menu.accept(new CopyVisitor(copy));
            target.addSubMenu(copy);
        }

        @Override
        protected void visitLabel(@NotNull String label) {
            target.addCustomItem(label);
        }
    }
}
