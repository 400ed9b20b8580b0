package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Turns selected nodes of the working-copy model into what operations work on: their entry paths,
 * and paths into the texts Subversion and the user see.
 */
final class NodeResolver {
    private NodeResolver() {
    }

    /**
     * The entry path of a node.
     */
    static EntryPath resolve(RepositoryContext2 node) {
        return node.getEntryPath();
    }

    /**
     * The entry paths of the nodes, in their order.
     */
    static List resolve(Collection nodes) {
        List result = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            result.add(((RepositoryContext2) it.next()).getEntryPath());
        }
        return result;
    }

    /**
     * The first selected directory; null when no directory is selected.
     */
    static LogEntry3 resolveFirst(Collection nodes) {
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            Object node = it.next();
            if (node instanceof LogEntry3) {
                return (LogEntry3) node;
            }
        }
        return null;
    }

    /**
     * True when the directory is versioned, so it has a repository location.
     */
    static boolean canResolve(LogEntry3 directory) {
        return directory.getUrl() != null;
    }

    /**
     * The path as Subversion takes it relative to a repository location: without a leading slash.
     */
    static String toPath(RepositoryPath path) {
        return path.getRelativePath();
    }

    /**
     * The path as it is shown to the user: with slashes, "/" for the root.
     */
    static String displayName(RepositoryPath path) {
        return path.isRoot() ? "/" : path.getRelativePath();
    }
}
