/*
 * Runs after the save job: it re-enables closing and the controls, then closes with OK only when
 * saving succeeded.
 */
package talvatra;

class CacheSaveDone implements Runnable {
    final boolean saved;
    final CacheSaveListener parent;

    CacheSaveDone(CacheSaveListener thisOne, boolean saved) {
        this.parent = thisOne;
        this.saved = saved;
    }

    public void run() {
        this.parent.owner.setCloseEnabled(true);
        // On failure the dialog stays open with its controls enabled, so the user can press OK
        // again.
        if (this.saved) {
            this.parent.owner.close(Dialog.OK);
        }
    }
}
