package talvatra;

/**
 * Application-wide services for settings dialogs.
 */
public interface ApplicationContext {
}
