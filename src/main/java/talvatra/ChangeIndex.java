package talvatra;

import java.util.Iterator;

/**
 * Where the items of one revision were copied from: a copied path, or an item below a copied
 * directory, has the matching place of the copy source.
 */
final class ChangeIndex {
    private final RawLogEntry entry;

    ChangeIndex(RawLogEntry entry) {
        this.entry = entry;
    }

    /**
     * The copy source of the URL in this revision, from the deepest copied path at or above it;
     * null when the URL was not copied.
     */
    PegLocation findRevision(RepositoryUrl url) {
        ChangedPath copied = null;
        ModelPath below = null;
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            ChangedPath change = (ChangedPath) it.next();
            if (change.getCopyFrom() == null) {
                continue;
            }
            ModelPath path = url.relativeTo(change.getUrl());
            if (path != null && (copied == null || copied.getUrl().isAncestorOf(change.getUrl()))) {
                copied = change;
                below = path;
            }
        }
        if (copied == null) {
            return null;
        }
        PegLocation source = copied.getCopyFrom();
        return new PegLocation(below.isRoot() ? source.getUrl() : source.getUrl().resolve(below), source.getRevision());
    }
}
