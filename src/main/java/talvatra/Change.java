package talvatra;

import java.util.Collection;

import org.tmatesoft.svn.core.SVNException;

/**
 * One item of a commit: a working-copy node and what must happen to it before the commit sends
 * it (performed in order, before the commit itself).
 */
public abstract class Change {
    private final PathNode node;

    protected Change(PathNode node) {
        this.node = node;
    }

    /**
     * The working-copy node of the item.
     */
    public PathNode getEntry() {
        return node;
    }

    /**
     * Prepares the item for the commit and returns the items the commit then takes for it.
     */
    public abstract Collection perform(Repository repository, Target target, ConflictListener listener,
                                       ProgressMonitor progress, CancelMonitor cancel) throws SVNException;

    public String toString() {
        return String.valueOf(node);
    }
}
