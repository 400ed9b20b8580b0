package talvatra;

/**
 * The merge info and tag/branch layout context of repositories.
 */
public interface ClientContext {
    /**
     * The tag/branch layout that covers the URL; with exact false, a layout found for a parent
     * location counts as well. Null when none does.
     */
    TagBranchLayout findLayout(RepositoryUrl url, boolean exact);

    /**
     * False when no layout store is there, for example before the settings are loaded.
     */
    boolean isAvailable();

    /**
     * Keeps the layout as the stored layout of its root.
     */
    void storeLayout(TagBranchLayout layout);

    /**
     * Ends the use of a layout found through findLayout without storing it.
     */
    void releaseLayout(TagBranchLayout layout);

    void removeLayout(TagBranchLayout layout);
}
