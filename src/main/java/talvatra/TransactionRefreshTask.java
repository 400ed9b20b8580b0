/*
 * Runnable that asks the manager held by a TransactionUpdateHandler to refresh files limited to
 * the given paths, without invalidating.
 */
package talvatra;

import java.util.Set;

class TransactionRefreshTask implements Runnable {
    final Set paths;
    final TransactionUpdateHandler owner;

    TransactionRefreshTask(TransactionUpdateHandler owner, Set paths) {
        this.owner = owner;
        this.paths = paths;
    }

    public void run() {
        owner.owner.refreshFiltered(RefreshMode.FILES, paths, false);
    }
}
