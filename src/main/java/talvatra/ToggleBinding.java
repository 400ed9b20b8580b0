package talvatra;

/**
 * Binds window toggles to the settings flags they switch, registering a toggle action for each
 * in an action set.
 */
final class ToggleBinding {
    private final CommandActionBase actions;
    private final LogSelection selection;

    ToggleBinding(CommandActionBase actions, LogSelection selection) {
        this.actions = actions;
        this.selection = selection;
    }

    /**
     * Registers a toggle for the flag under the action.
     */
    public void bind(ActionModel action, BooleanSetting flag) {
        actions.addAction(action, new FlagToggle(flag));
    }

    /**
     * Switches one flag.
     */
    private static final class FlagToggle extends Task {
        private final BooleanSetting flag;

        FlagToggle(BooleanSetting flag) {
            this.flag = flag;
            setToggle(true);
            setSelected(flag.get());
        }

        public void run() {
            flag.set(!flag.get());
            setSelected(flag.get());
        }
    }
}
