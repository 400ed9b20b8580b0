/*
 * Runnable that, when run, notifies the owner task's change set listener of a change.
 */
package talvatra;

class OwnerFlushTask implements Runnable {
    final RemoveFromChangeSetTask owner;

    OwnerFlushTask(final RemoveFromChangeSetTask removeFromChangeSetTask) {
        owner = removeFromChangeSetTask;
    }

    public void run() {
        owner.changeSetListener.notifyChanged();
    }
}
