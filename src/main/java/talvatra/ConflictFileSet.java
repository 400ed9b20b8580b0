/*
 * Scans a state map's keys for siblings named after a conflicted entry: a local copy ending in
 * .mine or .working, and revision files ending in .r plus digits. Of the revision files, the
 * lowest number becomes the base and the highest the repository version. A set is built only when
 * the local copy and two distinct revision files exist; it holds them together with the entry
 * itself as the target.
 */
package talvatra;

import java.util.Map;

/**
 * The files Subversion wrote beside a conflicted file: the local version (.mine), the older
 * revision (base), the newer revision (theirs) and the conflicted file itself.
 */
final class ConflictFileSet {
    private final EntryPath local;
    private final EntryPath repository;
    private final EntryPath target;
    private final EntryPath base;

    private ConflictFileSet(EntryPath local, EntryPath repository, EntryPath target, EntryPath base) {
        this.local = local;
        this.repository = repository;
        this.target = target;
        this.base = base;
    }

    /**
     * Looks for the conflict files of entry among the entries of states; null when one of them
     * is missing.
     */
    public static ConflictFileSet find(EntryPath entry, Map states) {
        String name = entry.getName();
        EntryPath mine = null;
        EntryPath older = null;
        EntryPath newer = null;
        // These start values make the first revision file found both older and newer.
        long olderRevision = Long.MAX_VALUE;
        long newerRevision = -1;
        for (Object key : states.keySet()) {
            if (!(key instanceof EntryPath)) {
                continue;
            }
            EntryPath candidate = (EntryPath) key;
            String candidateName = candidate.getName();
            // For entry a.txt, a key a.txt.r12 passes and yields suffix r12.
            if (!candidateName.startsWith(name + ".")) {
                continue;
            }
            String suffix = candidateName.substring(name.length() + 1);
            // If both .mine and .working exist, whichever comes later in key order is kept.
            if (suffix.equals("mine") || suffix.equals("working")) {
                mine = candidate;
            } else if (suffix.startsWith("r") && suffix.length() > 1 && suffix.substring(1).matches("[0-9]+")) {
                long revision = Long.parseLong(suffix.substring(1));
                if (revision < olderRevision) {
                    olderRevision = revision;
                    older = candidate;
                }
                if (revision > newerRevision) {
                    newerRevision = revision;
                    newer = candidate;
                }
            }
        }
        // older equals newer when only one revision file exists, for example a.txt.r5 alone, so no
        // set is made.
        if (mine == null || older == null || newer == null || older == newer) {
            return null;
        }
        // The local copy becomes local, the highest revision becomes repository and the lowest
        // becomes base.
        return new ConflictFileSet(mine, newer, entry, older);
    }

    public EntryPath getLocal() {
        return local;
    }

    public EntryPath getRepository() {
        return repository;
    }

    public EntryPath getTarget() {
        return target;
    }

    public EntryPath getBase() {
        return base;
    }
}
