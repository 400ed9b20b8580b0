package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Binds what the commands of the merge preview need under their keys: an ActionEntry installs the
 * window's standard commands in the action set, and the window's states (StateKeys) go to the
 * tree model, whose commands are offered only while they hold. (The merge window's binding; the
 * ActionBinding of buttons and the key ActionBindings are other classes.)
 */
final class MergeBinding {
    private final CommandActionBase actions;
    private final MergeTreeModel model;

    private MergeBinding(CommandActionBase actions, MergeTreeModel model) {
        this.actions = actions;
        this.model = model;
    }

    @NotNull
    static MergeBinding bind(@NotNull CommandActionBase actions, @NotNull MergeTreeModel model) {
        return new MergeBinding(actions, model);
    }

    void bind(String key, Object value) {
        if (value instanceof ActionEntry) {
            ((ActionEntry) value).install(actions);
        }
        model.bind(key, value);
    }
}
