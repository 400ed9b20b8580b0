/*
 * On any project selection event, makes the manager refresh the display with invalidate true.
 * onEvent casts the event to ProjectSelectionModel.
 */
package talvatra;

class TransactionSelectionListener implements Listener {
    final TransactionManager owner;

    TransactionSelectionListener(TransactionManager owner) {
        this.owner = owner;
    }

    public void onProjectSelected(ProjectSelectionModel projectEvent) {
        owner.refreshWith(RefreshMode.DISPLAY, true);
    }

    public void onEvent(Object event) {
        this.onProjectSelected((ProjectSelectionModel) event);
    }
}
