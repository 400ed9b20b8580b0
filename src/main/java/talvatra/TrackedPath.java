package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A directory followed back through its renames while the log is read from the newest revision
 * back: the name it has now, and the older names it had up to a revision each. Paths below an
 * older name map to the same paths below the newest one.
 */
final class TrackedPath {
    private final RepositoryPath newestPath;
    /**
     * Names with the last revision they were valid in; the last one added is the current name.
     */
    private final List aliases = new ArrayList();

    TrackedPath(RepositoryPath newestPath, RepositoryPath path, long untilRevision) {
        this.newestPath = newestPath;
        aliases.add(new Alias(ModelPath.parse(path.getPath()), untilRevision));
    }

    private TrackedPath(RepositoryPath newestPath, List aliases) {
        this.newestPath = newestPath;
        this.aliases.addAll(aliases);
    }

    /**
     * The name of the directory at the revision the log has reached.
     */
    ModelPath getPath() {
        return ((Alias) aliases.get(aliases.size() - 1)).path;
    }

    /**
     * From revision untilRevision back, the directory was called path.
     */
    void addTrack(RepositoryPath path, long untilRevision) {
        aliases.add(new Alias(ModelPath.parse(path.getPath()), untilRevision));
    }

    /**
     * The track of the directory delta below this one.
     */
    TrackedPath rebase(RepositoryPath delta) {
        List rebased = new ArrayList();
        for (Iterator it = aliases.iterator(); it.hasNext();) {
            Alias alias = (Alias) it.next();
            rebased.add(new Alias(ModelPath.join(alias.path, delta), alias.untilRevision));
        }
        return new TrackedPath(ModelPath.join(newestPath, delta), rebased);
    }

    /**
     * Maps a path changed in the revision to its newest name and looks up whether it was removed
     * later.
     */
    CopyTarget copyFor(RepositoryPath path, long revision, CopyTracker tracker) {
        ModelPath changed = ModelPath.parse(path.getPath());
        ModelPath delta = changed.relativeTo(aliasAt(revision).path);
        RepositoryPath target = delta != null ? ModelPath.join(newestPath, delta) : changed;
        return new CopyTarget(changed, target, tracker.findRemoval(changed, revision));
    }

    /**
     * The name valid in the revision: the one with the earliest last revision not before it.
     */
    private Alias aliasAt(long revision) {
        Alias found = null;
        for (Iterator it = aliases.iterator(); it.hasNext();) {
            Alias alias = (Alias) it.next();
            if (alias.untilRevision >= revision && (found == null || alias.untilRevision < found.untilRevision)) {
                found = alias;
            }
        }
        return found != null ? found : (Alias) aliases.get(aliases.size() - 1);
    }

    public String toString() {
        return getPath() + " -> " + newestPath;
    }

    private static final class Alias {
        final ModelPath path;
        final long untilRevision;

        Alias(ModelPath path, long untilRevision) {
            this.path = path;
            this.untilRevision = untilRevision;
        }
    }
}
