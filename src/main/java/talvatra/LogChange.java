package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * One changed path of a revision, with the revision it was changed in and the kind of change as
 * the change report shows it.
 */
final class LogChange {
    private final ChangedPath change;
    private final long revision;
    private final RepositoryUrl root;

    private LogChange(ChangedPath change, long revision, RepositoryUrl root) {
        this.change = change;
        this.revision = revision;
        this.root = root;
    }

    /**
     * The changed paths of the log entry.
     */
    static List of(RawLogEntry entry) {
        List changes = new ArrayList();
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            changes.add(new LogChange((ChangedPath) it.next(), entry.getRevision(), entry.getUrl()));
        }
        return changes;
    }

    /**
     * The deepest URL that holds all the changed files (all changed paths when filesOnly is
     * false); null when there is none.
     */
    static RepositoryUrl commonRoot(Collection changes, boolean filesOnly) {
        RepositoryUrl common = null;
        boolean first = true;
        for (Iterator it = changes.iterator(); it.hasNext(); ) {
            LogChange change = (LogChange) it.next();
            if (filesOnly && change.isDirectory()) {
                continue;
            }
            common = first ? change.getUrl() : RepositoryUrl.commonAncestor(common, change.getUrl());
            first = false;
            if (common == null) {
                return null;
            }
        }
        return common;
    }

    RepositoryUrl getUrl() {
        return change.getUrl();
    }

    /**
     * The path below the repository root; null when the root is unknown.
     */
    ModelPath getPath() {
        return root != null ? change.getUrl().relativeTo(root) : null;
    }

    long getRevision() {
        return revision;
    }

    boolean isDirectory() {
        return change.isDirectory();
    }

    /**
     * Added (also with history), deleted, replaced or else modified.
     */
    ChangeType getChangeType() {
        ChangeKind kind = change.getKind();
        if (kind == ChangeKind.ADDED || kind == ChangeKind.COPIED) {
            return ChangeType.ADDED;
        } else if (kind == ChangeKind.REMOVED) {
            return ChangeType.DELETED;
        } else if (kind == ChangeKind.REPLACED) {
            return ChangeType.REPLACED;
        }
        return ChangeType.MODIFIED;
    }
}
