package talvatra;

/**
 * Marks rows of different forms as one group, given to the forms that are meant to line up.
 */
public class RowLayout {
}
