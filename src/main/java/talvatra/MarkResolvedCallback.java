/*
 * A callback given to the conflict solver that marks one node resolved through a resolve operation
 * with the MERGED choice.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;

final class MarkResolvedCallback implements ResolutionCallback {

    private final MergeContext mergeContext;
    private final EntryPath node;

    public MarkResolvedCallback(final MergeContext mergeContext, final EntryPath node) {
        this.mergeContext = mergeContext;
        this.node = node;
    }

    public boolean onResolved(final boolean isFixed, final ParentWindow parentWindow) {
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        // Only a false isFixed starts the operation, at empty depth on this node alone; the method
        // returns true either way.
        if (!isFixed) {
            TaskRunner.run(mergeContext, new ResolveOperation(
                Collections.singletonList(node), DepthSetting.EMPTY, SVNConflictChoice.MERGED, mergeContext.getLocator()), Strings.get("Mark Resolved"));
        }
        return true;
    }
    
}
