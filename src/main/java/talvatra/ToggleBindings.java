package talvatra;

/**
 * Creates the toggle binding of a log window's action set.
 */
final class ToggleBindings {
    private ToggleBindings() {
    }

    public static ToggleBinding create(CommandActionBase actions, LogSelection selection) {
        return new ToggleBinding(actions, selection);
    }
}
