package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps a menu editor's list of known actions in line with a window's menu model: every action of
 * the model, named by the label provider, in menu order.
 */
final class MenuChangeListener {
    final MenuEditor owner;
    private final LabelProvider labels;

    MenuChangeListener(MenuEditor owner, LabelProvider labels) {
        this.owner = owner;
        this.labels = labels;
    }

    /**
     * The model's menus changed: the known actions are collected again and, once the editor shows
     * a menu, its list of available actions is rebuilt.
     */
    void menuChanged(@NotNull MenuModel model) {
        owner.items.clear();
        owner.actionMap.clear();
        model.accept(new ActionCollector(this));
        if (owner.treeModel != null && owner.treeModel.getRoot() != null) {
            owner.syncMenu(owner.treeModel.getMenu());
        }
    }

    void addAction(ActionModel action) {
        if (owner.actionMap.containsKey(action)) {
            return;
        }
        NamedAction named = new NamedAction(labels.format(action), action);
        owner.items.add(named);
        owner.actionMap.put(action, named);
    }

    /**
     * Hands each action of the menus, nested ones included, to the listener.
     */
    private static final class ActionCollector extends RecursiveVisitor {
        private final MenuChangeListener listener;

        ActionCollector(MenuChangeListener listener) {
            this.listener = listener;
        }

        @Override
        protected void visitAction(@NotNull ActionModel action) {
            listener.addAction(action);
        }
    }
}
