package talvatra;

/**
 * Gives the query options of the log session a revision dialog was opened from.
 */
public interface RevisionSource {
    RevisionQuery getQuery();
}
