/*
 * A Job that fills the dialog's path editor through loadCache and hands the boolean outcome to a
 * CacheLoadDone.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class CacheLoadListener implements Job {
    final CacheSettingsDialog owner;

    CacheLoadListener(CacheSettingsDialog owner) {
        this.owner = owner;
    }

    public void execute(@NotNull ProgressMonitor progress, @NotNull CancelMonitor monitor) {
        if (progress == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (monitor == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        boolean result = this.owner.loadCache(this.owner.cache, this.owner.getParentWindow());
        // The dialog's enabled and close state changes only inside CacheLoadDone, which
        // Initializer.invokeLater runs, because setCloseEnabled asserts the event thread.
        Initializer.invokeLater(new CacheLoadDone(this, result));
    }
}
