/*
 * Wraps the construction of a LayoutCheckResult as a Producible, so that updateLayout can run it
 * through EnvironmentGuard. produce builds the result from the stored arguments. It returns null
 * instead of an invalid result, and the caller treats that null as a failed check.
 */
package talvatra;

final class LayoutCheckTask implements Producible {
    final TagBranchLayout layout;

    final RepositoryUrl targetPath;
    final RepositoryUrl sourcePath;
    final boolean force;
    final ClientContext layoutStore;
    final ParentWindow monitor;

    LayoutCheckTask(TagBranchLayout layout, RepositoryUrl targetPath, RepositoryUrl sourcePath, boolean force, ClientContext layoutStore, ParentWindow monitor) {
        this.layout = layout;
        this.targetPath = targetPath;
        this.sourcePath = sourcePath;
        this.force = force;
        this.layoutStore = layoutStore;
        this.monitor = monitor;
    }

    public LayoutCheckResult produce() {
        LayoutCheckResult result = new LayoutCheckResult(layout, targetPath, sourcePath, force, layoutStore, monitor);

        return result.isValid() ? result : null;
    }
}
