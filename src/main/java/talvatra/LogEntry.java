package talvatra;

import java.util.Date;
import java.util.List;

/**
 * One revision of a repository log: its number, date, author, message and changed paths.
 */
public interface LogEntry {
    long getRevision();

    /**
     * Null when the repository does not tell the date.
     */
    Date getDate();

    /**
     * Null when the revision has no author.
     */
    String getAuthor();

    String getMessage();

    /**
     * The changed paths of the revision; empty when they were not fetched.
     */
    List getChangedPaths();
}
