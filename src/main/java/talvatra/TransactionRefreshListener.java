/*
 * Refreshable that makes the manager's actions re-evaluate by calling update on its
 * TransactionView.
 */
package talvatra;

class TransactionRefreshListener implements Refreshable {
    final TransactionManager owner;

    TransactionRefreshListener(TransactionManager owner) {
        this.owner = owner;
    }

    public void refresh() {
        owner.actions.update();
    }
}
