package talvatra;

/**
 * A value that has a label to show the user, for example as an entry of a choice.
 */
public interface Displayable {
    String getLabel();
}
