/*
 * Finds or sets up the tag/branch layout for a repository selection. detectLayout derives the
 * working-copy URL and passes it to createLayout. createLayout runs prepareLayout and then reads
 * the layout back from the store. updateLayout runs a LayoutCheckTask for a stored layout and
 * stores the layout when the result asks for it. When the store is not available, detectLayout and
 * createLayout both return null.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class LayoutResolver {
    private final ClientContext layoutStore;

    public static TagBranchLayout detectLayout(ClientContext layoutStore, RepositoryContext2 repositoryContext, boolean shouldShow, ParentWindow parent) throws ConnectionException {
        if (!layoutStore.isAvailable()) {
            return null;
        }

        final IgnoreRules ignoreRules = IgnoreRules.create();
        RepositoryUrl baseUrl;

        try {
            // The working copy's file is turned into a URL. An SVNException leaves the base URL
            // null, and the finally block releases the ignore rules either way.
            baseUrl = UrlConverter.toUrl(repositoryContext.getWorkingCopy().getFile(), ignoreRules);
        } catch (SVNException e) {
            baseUrl = null;
        } finally {
            ignoreRules.release();
        }

        return createLayout(layoutStore, repositoryContext.getUrl(), baseUrl, shouldShow, parent);
    }

    public static TagBranchLayout createLayout(ClientContext layoutStore, RepositoryUrl selectionUrl, RepositoryUrl baseUrl, boolean shouldShow, ParentWindow parent) throws ConnectionException {
        if (!layoutStore.isAvailable()) {
            return null;
        }

        LayoutResolver resolver = new LayoutResolver(layoutStore);

        // prepareLayout returns false only when the layout check gave no valid result, and that
        // case is reported as a ConnectionException.
        if (!resolver.prepareLayout(selectionUrl, baseUrl, shouldShow, parent)) {
            throw new ConnectionException();
        }

        return layoutStore.findLayout(selectionUrl, true);
    }

    public static boolean updateLayout(ClientContext layoutStore, RepositoryUrl selectionPath, RepositoryUrl workingPath, ParentWindow ownerWindow, boolean interactive) {
        // With no selection there is nothing to check, and this counts as success.
        if (selectionPath == null) {
            return true;
        }

        // The check targets the working path when one is given and the selection otherwise, while
        // the layout lookup receives both paths.
        RepositoryUrl layoutPath = workingPath != null ? workingPath : selectionPath;
        TagBranchLayout layout = layoutStore.findLayout(selectionPath, false, workingPath);

        if (layout == null) {
            return true;
        }

        LayoutCheckTask task = new LayoutCheckTask(layout, layoutPath, selectionPath, interactive, layoutStore, ownerWindow);
        // The task yields null for an invalid check result, which is returned as failure below.
        LayoutCheckResult result = ((LayoutCheckResult) (EnvironmentGuard.run(task)));

        if (result == null) {
            return false;
        }

        // The layout is stored only when the check result asks for it, but it is released in both
        // cases.
        if (result.shouldStore()) {
            layoutStore.storeLayout(layout);
        }

        layoutStore.releaseLayout(layout);

        return true;
    }

    private LayoutResolver(ClientContext layoutStore) {
        if (layoutStore == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        this.layoutStore = layoutStore;
    }

    private boolean prepareLayout(RepositoryUrl selectionPath, RepositoryUrl workingPath, boolean interactive, ParentWindow ownerWindow) {
        TagBranchLayout layout = null;

        // Remove stored layouts whose root lies strictly above the working path.

        for (; ;) {
            // The lookup is repeated after each removal, so removing one layout can expose the
            // next stored layout for the same selection.
            layout = layoutStore.findLayout(selectionPath, false);

            if (layout == null) {
                break;
            }

            RepositoryUrl root = layout.getRoot();
            boolean discardLayout = (workingPath != null && root.isAncestorOf(workingPath) && !workingPath.isAncestorOf(root));

            // A layout detected from the usual names is not stored; it cannot be removed and stays.
            int stored = layoutStore.getLayouts().size();
            if (discardLayout) {
                layoutStore.removeLayout(layout);
            }
            // Comparing store sizes stops the loop from spinning on a layout that removeLayout
            // leaves in place.
            if (!discardLayout || layoutStore.getLayouts().size() == stored) {
                break;
            }
        }

        if (layout != null) {
            // Without interaction, any layout found is accepted as it is. With interaction, it is
            // accepted only if its compiled form matches the selection; otherwise the check in
            // updateLayout runs.
            if (!interactive) {
                return true;
            }

            CompiledLayout compiledLayout = layout.getCompiledLayout();

            if (compiledLayout != null && compiledLayout.match(selectionPath) != null) {
                return true;
            }
        }

        return updateLayout(layoutStore, selectionPath, workingPath, ownerWindow, interactive);

    }
}
