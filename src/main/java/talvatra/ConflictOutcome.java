/*
 * Maps Subversion's merge status onto four fixed outcomes, which are compared by identity and
 * print as their names.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * What a merge of a file's text or properties came to.
 */
final class ConflictOutcome {
    public static final ConflictOutcome UNCHANGED = new ConflictOutcome("unchanged");
    public static final ConflictOutcome CHANGED = new ConflictOutcome("changed");
    public static final ConflictOutcome MERGED = new ConflictOutcome("merged");
    public static final ConflictOutcome CONFLICTED = new ConflictOutcome("conflicted");

    private final String name;

    private ConflictOutcome(String name) {
        this.name = name;
    }

    /** The outcome of Subversion's merge status. */
    static ConflictOutcome fromStatus(SVNStatusType status) {
        // Both conflicted variants become the one CONFLICTED outcome.
        if (status == SVNStatusType.CONFLICTED || status == SVNStatusType.CONFLICTED_UNRESOLVED) {
            return CONFLICTED;
        }
        if (status == SVNStatusType.MERGED) {
            return MERGED;
        }
        if (status == SVNStatusType.UNCHANGED) {
            return UNCHANGED;
        }
        // Any other status, null included, falls through to CHANGED because every comparison above
        // fails.
        return CHANGED;
    }

    @Override
    public String toString() {
        return name;
    }
}
