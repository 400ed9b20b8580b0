/*
 * Runnable queued by DeferredActionHandler that calls showFrame on the owning handler's checker.
 */
package talvatra;

class DeferredRunnable implements Runnable {

    final DeferredActionHandler owner;

    DeferredRunnable(final DeferredActionHandler owner) {
        this.owner = owner;
    }

    public void run() {
        owner.checker.showFrame();
    }

}
