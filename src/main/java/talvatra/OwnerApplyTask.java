/*
 * Runnable that, when run, removes the owner task's change set data from the owner's change set
 * target.
 */
package talvatra;

class OwnerApplyTask implements Runnable {
    final RemoveFromChangeSetTask owner;

    OwnerApplyTask(final RemoveFromChangeSetTask removeFromChangeSetTask) {
        owner = removeFromChangeSetTask;
    }

    public void run() {
        owner.changeSetTarget.removeChangeSet(owner.changeSetData);
    }
}
