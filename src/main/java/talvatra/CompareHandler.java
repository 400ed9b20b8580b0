package talvatra;

/**
 * Runs the operations a dialog asks for, such as the commit of the commit dialog, in the
 * background of the window or command it belongs to.
 */
public interface CompareHandler {
    void apply(CompareSpec operation, ActionTitle title);
}
