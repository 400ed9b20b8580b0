package talvatra;

import java.util.Iterator;

/**
 * Finds where an item of a log entry's revision was before that revision: below the copy source
 * when the item or a parent of it was copied in the revision, at the same URL one revision back
 * when it was only changed, and nowhere when it was added without history.
 */
final class LogPathResolver {
    private final RawLogEntry entry;

    LogPathResolver(RawLogEntry entry) {
        this.entry = entry;
    }

    /**
     * The item's URL before the revision; null when it did not exist before.
     */
    public RepositoryUrl resolveUrl(RepositoryUrl url) {
        ChangedPath origin = findOrigin(url);
        if (origin == null) {
            return url;
        }
        if (origin.getCopyFrom() == null) {
            return null;
        }
        ModelPath below = url.relativeTo(origin.getUrl());
        RepositoryUrl source = origin.getCopyFrom().getUrl();
        return below == null || below.isRoot() ? source : source.resolve(below);
    }

    /**
     * The revision the item had its earlier URL in: the copy source's revision, otherwise the
     * revision before.
     */
    public long resolveNumber(RepositoryUrl url) {
        ChangedPath origin = findOrigin(url);
        return origin != null && origin.getCopyFrom() != null ? origin.getCopyFrom().getRevision()
                                                               : entry.getRevisionNumber() - 1;
    }

    /**
     * The deepest path at or above the URL that was added, copied or replaced in the revision;
     * null when none was.
     */
    private ChangedPath findOrigin(RepositoryUrl url) {
        ChangedPath found = null;
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            ChangedPath path = (ChangedPath) it.next();
            ChangeKind kind = path.getKind();
            if (kind != ChangeKind.ADDED && kind != ChangeKind.COPIED && kind != ChangeKind.REPLACED) {
                continue;
            }
            if (path.getUrl().isAncestorOf(url)
                && (found == null || found.getUrl().isAncestorOf(path.getUrl()))) {
                found = path;
            }
        }
        return found;
    }
}
