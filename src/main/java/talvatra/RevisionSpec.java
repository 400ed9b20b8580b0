package talvatra;

/**
 * Provides access to actual revision numbers to be used for logs.
 */
public interface RevisionSpec
{
    /**
     * Retrieve revision.
     *
     * @return the revision range to use (single revision only) or null, if
     *         none could be determined
     */
    RevisionRange resolve(RepositoryUrl target,
                              CachedLogAccess logCache,
                              Repository handler,
                              String windowTitle,
                              ParentWindow parentWindow);

    /**
     * DateRangeRevisionSpec returns 0; FixedRevisionSpec returns the value given to its
     * constructor.
     */
    int getKind();
}
