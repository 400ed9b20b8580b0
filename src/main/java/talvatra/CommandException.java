package talvatra;

/**
 * Input of one field that cannot be used: names the field (so it can get the focus), the message
 * and, optionally, a hint on what to enter.
 */
public class CommandException extends Exception {
    private final Object component;
    private final String hint;

    public CommandException(Object component, String message) {
        this(component, message, null);
    }

    public CommandException(Object component, String message, String hint) {
        super(message);
        this.component = component;
        this.hint = hint;
    }

    /**
     * The field whose input failed.
     */
    public Object getComponent() {
        return component;
    }

    public String getHint() {
        return hint;
    }
}
