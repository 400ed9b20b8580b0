package talvatra;

/**
 * What the output window's actions share through its action map: the key strokes, the command
 * titles and the parent window for dialogs.
 */
final class OutputHandler {
    public static final Object KEY = "output.handler";

    private final ActionOwner keys;
    private final CommandSource commands;
    private final ParentWindow parent;

    OutputHandler(ActionOwner keys, CommandSource commands, ParentWindow parent) {
        this.keys = keys;
        this.commands = commands;
        this.parent = parent;
    }

    public ActionOwner getKeys() {
        return keys;
    }

    public CommandSource getCommands() {
        return commands;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }
}
