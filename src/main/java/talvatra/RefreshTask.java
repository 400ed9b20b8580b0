/*
 * Scheduled task that refreshes the owning change-list panel once the base class runs it after its
 * delay.
 */
package talvatra;

class RefreshTask extends ScheduledTask {
    final ChangeListPanel owner;

    RefreshTask(ChangeListPanel owner, int delay, boolean deregisterOnFinish) {
        super(delay, deregisterOnFinish);
        this.owner = owner;
    }

    @Override
    protected void runTask() {
        this.owner.refresh();
    }
}
