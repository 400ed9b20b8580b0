package talvatra;

/**
 * Refreshes the transactions of the repositories an update touched once the update is done.
 */
interface TabProvider {
    void updateTransactions(ConflictRegistry conflictRegistry, ProgressReporter progressReporter);
}
