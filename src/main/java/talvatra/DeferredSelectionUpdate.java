/*
 * Runnable that later asks the panel's change navigator to select its default entry; it is queued
 * while the panel reloads.
 */
package talvatra;

class DeferredSelectionUpdate implements Runnable {
    final SelectionChangeListener3 listener;

    DeferredSelectionUpdate(SelectionChangeListener3 listener) {
        this.listener = listener;
    }

    public void run() {
        listener.owner.changeTree.selectDefault();
    }
}
