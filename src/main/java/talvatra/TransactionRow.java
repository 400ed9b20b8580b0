/*
 * Pairs a watched location with one SVNLogEntry commit and reads the revision, author, date and
 * message straight from that entry. Equality uses only the location and revision, so rows for the
 * same commit match even when their log entries are distinct objects.
 */
package talvatra;

import java.util.Date;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * One row of the transactions view: a commit of a watched location.
 */
final class TransactionRow {
    private final RepoLocation location;
    private final SVNLogEntry entry;

    TransactionRow(RepoLocation location, SVNLogEntry entry) {
        this.location = location;
        this.entry = entry;
    }

    public RepoLocation getLocation() {
        return location;
    }

    public SVNLogEntry getEntry() {
        return entry;
    }

    public long getRevision() {
        return entry.getRevision();
    }

    public String getAuthor() {
        return entry.getAuthor();
    }

    public Date getDate() {
        return entry.getDate();
    }

    public String getMessage() {
        return entry.getMessage();
    }

    public boolean equals(Object o) {
        return o instanceof TransactionRow && ((TransactionRow) o).location.equals(location)
               && ((TransactionRow) o).getRevision() == getRevision();
    }

    public int hashCode() {
        // Agrees with equals: a location hash of 7 at revision 12 gives 7 * 31 + 12 = 229.
        return location.hashCode() * 31 + (int) getRevision();
    }
}
