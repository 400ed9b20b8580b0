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
}
