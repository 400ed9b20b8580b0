/*
 * A Job that sends the dialog's captured roots and flag through saveCache and hands the boolean
 * outcome to a CacheSaveDone.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class CacheSaveListener implements Job {
    final CacheSettingsDialog owner;

    CacheSaveListener(CacheSettingsDialog owner) {
        this.owner = owner;
    }

    public void execute(@NotNull ProgressMonitor progress, @NotNull CancelMonitor monitor) {
        if (progress == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (monitor == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        boolean result = this.owner.saveCache(this.owner.cache, this.owner.getParentWindow());
        // The result is posted through Initializer.invokeLater because setCloseEnabled, which
        // CacheSaveDone calls, asserts the event thread.
        Initializer.invokeLater(new CacheSaveDone(this, result));
    }
}
