/*
 * Immutable inclusive span of revision numbers that prints as "7" for a single revision or "7-9"
 * for a span. Equality compares both ends. formatAll joins any list of items through their
 * toString, so a list of ranges prints as the comma-separated text a merge range is written in.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * An inclusive range of revision numbers; a single revision has equal start and end.
 */
public final class RevisionRange {
    private final long start;
    private final long end;

    public RevisionRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static RevisionRange from(long revision) {
        return new RevisionRange(revision, revision);
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * The start revision as a Subversion revision.
     */
    public SVNRevision getRevision() {
        // Only the start is used, so for 7-9 this gives revision 7.
        return SVNRevision.create(start);
    }

    /**
     * The ranges in order, separated by commas: "3,7-9".
     */
    public static String formatAll(List ranges) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = ranges.iterator(); it.hasNext();) {
            if (text.length() > 0) {
                text.append(',');
            }
            // Items are added through their toString, so from(3) and new RevisionRange(7, 9) give
            // "3,7-9"; an empty list gives "".
            text.append(it.next());
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RevisionRange && ((RevisionRange) o).start == start && ((RevisionRange) o).end == end;
    }

    @Override
    public int hashCode() {
        // The long sum is cut to its low 32 bits; for 7-9 it is 7 * 31 + 9 = 226.
        return (int) (start * 31 + end);
    }

    @Override
    public String toString() {
        return start == end ? String.valueOf(start) : start + "-" + end;
    }
}
