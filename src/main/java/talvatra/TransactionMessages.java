/*
 * Fixed English texts for the transactions view: the refresh tooltip, the view title and the
 * snapshot comparison label.
 */
package talvatra;

/**
 * Texts of the transactions view.
 */
final class TransactionMessages {
    private TransactionMessages() {
    }

    public static String getRefreshTooltip() {
        return "Refresh the transactions";
    }

    public static String getViewTitle() {
        return "Transactions";
    }

    public static String getSnapshotLabel() {
        return "Compare with Snapshot";
    }
}
