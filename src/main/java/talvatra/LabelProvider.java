package talvatra;

/**
 * Gives the labels of menu entries: the title of an action, and for a custom entry, which has no
 * action, the label belonging to its id.
 */
public interface LabelProvider {
    String format(ActionModel action);

    String format(String customItemId);
}
