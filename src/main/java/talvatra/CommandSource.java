package talvatra;

/**
 * The titles of the commands of an action set.
 */
public interface CommandSource {
    /**
     * The title of the command, or null when the source does not know it.
     */
    String getTitle(ActionModel action);
}
