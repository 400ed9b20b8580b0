package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * Turns local files into working-copy nodes.
 */
public interface WorkingCopyLocator {
    /**
     * The node of the file; never null.
     */
    PathNode resolve(File file, SVNNodeKind kind);

    /**
     * The node of the file, or null when there is none.
     */
    PathNode tryResolve(File file, SVNNodeKind kind);
}
