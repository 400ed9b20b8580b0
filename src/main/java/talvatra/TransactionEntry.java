package talvatra;

/**
 * One repository location whose transactions the transactions view shows.
 */
interface TransactionEntry {
    RepoLocation getLocation();
}
