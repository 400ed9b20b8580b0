/*
 * Restores the owner's cursor and then clears its busy state; OperationPanel2.endBusy posts it
 * through EnvironmentGuard.runInGuard.
 */
package talvatra;

class BusyCursorOff implements Runnable {
    final OperationPanel2 owner;

    BusyCursorOff(OperationPanel2 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.cursorHandler.restore();
        this.owner.setBusy(false);
    }
}
