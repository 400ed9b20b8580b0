package talvatra;

import java.util.Iterator;

/**
 * Follows a path back through one log entry: when the entry copied the path, or a directory
 * above it, the path's location before the entry is the copy source.
 */
final class PegResolver {
    private final RawLogEntry entry;

    PegResolver(RawLogEntry entry) {
        this.entry = entry;
    }

    /**
     * The copy source of url in this entry, as the same path below the copied directory's source;
     * null when the entry copied neither url nor a directory above it.
     */
    PegLocation resolveFrom(RepositoryUrl url) {
        PegLocation best = null;
        RepositoryUrl bestPath = null;
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext();) {
            ChangedPath path = (ChangedPath) it.next();
            PegLocation copyFrom = path.getCopyFrom();
            // The deepest copied path above url decides, as it was copied last.
            if (copyFrom == null || !path.getUrl().isAncestorOf(url)
                    || (bestPath != null && !bestPath.isAncestorOf(path.getUrl()))) {
                continue;
            }
            ModelPath below = url.relativeTo(path.getUrl());
            RepositoryUrl source = below != null ? copyFrom.getUrl().resolve(below) : copyFrom.getUrl();
            best = new PegLocation(source, copyFrom.getRevision());
            bestPath = path.getUrl();
        }
        return best;
    }
}
