package talvatra;

import java.util.Iterator;

/**
 * The deletions of branch and tag paths seen while the log is read from the newest revision
 * back, so an item added earlier can be marked with the revision it was removed in.
 */
final class CopyTracker {
    private final MultiMap deletions = new MultiMap();

    void record(RepositoryPath path, long revision) {
        deletions.put(ModelPath.parse(path.getPath()), Long.valueOf(revision));
    }

    /**
     * The first revision after the given one in which the path or a directory above it was
     * deleted; null when it was not.
     */
    Long findRemoval(RepositoryPath path, long revision) {
        Long removal = null;
        for (ModelPath current = ModelPath.parse(path.getPath()); current != null; current = current.isRoot() ? null : current.getParent()) {
            for (Iterator it = deletions.get(current).iterator(); it.hasNext();) {
                long deleted = ((Long) it.next()).longValue();
                if (deleted > revision && (removal == null || deleted < removal.longValue())) {
                    removal = Long.valueOf(deleted);
                }
            }
        }
        return removal;
    }
}
