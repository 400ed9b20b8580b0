package talvatra;

import java.util.Collection;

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
     * The layout findLayout gives; where none covers the URL, a new layout with the usual names
     * below root, for the user to configure.
     */
    TagBranchLayout findLayout(RepositoryUrl url, boolean exact, RepositoryUrl root);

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

    /**
     * The layout detected for a working copy whose local root is localRoot and whose repository
     * root is repositoryRoot, from the stored layouts and the usual trunk/branches/tags names;
     * null when none fits.
     */
    TagBranchLayout detectLayout(RepositoryUrl localRoot, boolean exact, RepositoryUrl repositoryRoot);

    /**
     * A copy of the layout detectLayout gives for a repository URL; where none fits, an incomplete
     * layout, which the caller may replace by the layout of a child directory.
     */
    TagBranchLayout lookupLayout(RepositoryUrl url, boolean exact, RepositoryUrl repositoryRoot);

    /**
     * The layouts known now.
     */
    Collection getLayouts();

    /**
     * Adds a layout to the known layouts and tells the listeners.
     */
    void addLayout(TagBranchLayout layout);

    /**
     * Adds a listener that is told each changed TagBranchLayout.
     */
    void addListener(Listener listener);

    void removeListener(Listener listener);
}
