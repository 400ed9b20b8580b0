package talvatra;

/**
 * Decides how the transactions view shows a transaction and whether it shows it at all.
 */
public interface ViewFactory {
    FilterState createView(ChangeItem2 item);

    boolean canView(ChangeItem2 item);
}
