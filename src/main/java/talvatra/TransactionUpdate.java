package talvatra;

import java.util.List;

/**
 * What a refresh of the transactions view yields: the rows to show, whether fetching still runs
 * and how far, and a status text (null for none).
 */
final class TransactionUpdate {
    private final List transactions;
    private final boolean running;
    private final double progress;
    private final String statusText;

    TransactionUpdate(List transactions, boolean running, double progress, String statusText) {
        this.transactions = transactions;
        this.running = running;
        this.progress = progress;
        this.statusText = statusText;
    }

    public List getTransactions() {
        return transactions;
    }

    public boolean isRunning() {
        return running;
    }

    public double getProgress() {
        return progress;
    }

    public String getStatusText() {
        return statusText;
    }
}
