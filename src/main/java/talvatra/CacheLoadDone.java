/*
 * Runs after the load job: it re-enables closing and the controls, then cancels the dialog if
 * loading failed.
 */
package talvatra;

class CacheLoadDone implements Runnable {
    final boolean loaded;
    final CacheLoadListener parent;

    CacheLoadDone(CacheLoadListener thisOne, boolean loaded) {
        this.parent = thisOne;
        this.loaded = loaded;
    }

    public void run() {
        // This must come first, because the dialog ignores close() while closing is disabled.
        this.parent.owner.setCloseEnabled(true);
        if (!this.loaded) {
            this.parent.owner.close(Dialog.CANCEL);
        }
    }
}
