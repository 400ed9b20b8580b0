package talvatra;

/**
 * The window actions a tool window registers its own tasks for.
 */
final class WindowActionIds {
    public static final ActionModel CLOSE = MenuKeys.CLOSE;
    public static final ActionModel EXIT = MainActions.exit;

    private WindowActionIds() {
    }
}
