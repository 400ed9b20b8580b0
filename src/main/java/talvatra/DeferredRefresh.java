/*
 * Queued while loading; it clears the pending flag first, then updates the selection.
 */
package talvatra;

class DeferredRefresh implements Runnable {
    final ChangesSelectionListener listener;

    DeferredRefresh(ChangesSelectionListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.owner.refreshPending = false;
        listener.owner.updateSelection();
    }
}
