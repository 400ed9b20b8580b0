package talvatra;

import java.util.Iterator;

/**
 * Follows a path back through the copies of one log entry: where the path came from when the
 * revision copied it or one of its parents.
 */
final class RawLogEntryWrapper {
    private final RawLogEntry entry;

    RawLogEntryWrapper(RawLogEntry entry) {
        this.entry = entry;
    }

    /**
     * The location the path was copied from in this revision; null when the revision copied
     * neither the path nor a parent of it. The deepest copied parent wins.
     */
    PegLocation findLocation(RepositoryUrl path) {
        if (path == null) {
            return null;
        }
        ChangedPath best = null;
        ModelPath bestRest = null;
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext();) {
            ChangedPath changed = (ChangedPath) it.next();
            if (changed.getCopyFrom() == null) {
                continue;
            }
            ModelPath rest = path.relativeTo(changed.getUrl());
            if (rest != null && (best == null || best.getUrl().isAncestorOf(changed.getUrl()))) {
                best = changed;
                bestRest = rest;
            }
        }
        if (best == null) {
            return null;
        }
        PegLocation copyFrom = best.getCopyFrom();
        return new PegLocation(copyFrom.getUrl().resolve(bestRest), copyFrom.getRevision());
    }
}
