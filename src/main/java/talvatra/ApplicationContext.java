package talvatra;

/**
 * Application-wide services for settings dialogs.
 */
public interface ApplicationContext {
    /**
     * The name the user sees for the command.
     */
    String getText(MessageKey key);
}
