package talvatra;

/**
 * The location a revision browser lists revisions for, with the formatters and layout used to
 * show them.
 */
interface RevisionTarget {
    /**
     * The location to browse; null when none is chosen.
     */
    RevisionLocation getLocation() throws CommandException;

    /**
     * The repository URL of the location as the merge info knows it; null when unknown.
     */
    RepositoryUrl getPegPath();

    ColorScheme getPathFormatter();

    TextFormatter getTextFormatter();

    /**
     * The compiled tag/branch layout covering the path; null when none does.
     */
    CompiledLayout getLayout(RepositoryUrl path);
}
