package talvatra;

/**
 * Decides which branches the revision graph shows.
 */
public interface BranchFilter {
    boolean accepts(RevisionEntry entry);
}
