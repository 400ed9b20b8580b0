/*
 * Supplies a revision browser with the location to browse, the repository URL found for it, a
 * color scheme, a text formatter and the tag/branch layout of a URL. The location comes from
 * whichever of two path choosers is active. URL and layout lookups go through an optional
 * merge-info provider, and without one both return null.
 */
package talvatra;

class RevisionResolver implements ResolverSource
{
    final UrlPathChooser fromSource;
    final UrlPathChooser toSource;
    final MergeInfoProvider repositoryAccess;
    final ColorScheme revisionHint;
    final RepositoryCache environment;
    final ComparePanel2 owner;

    RevisionResolver(ComparePanel2 owner, UrlPathChooser fromSource, UrlPathChooser toSource, MergeInfoProvider repositoryAccess,
                     ColorScheme revisionHint, RepositoryCache environment)
    {
        this.owner = owner;
        this.fromSource = fromSource;
        this.toSource = toSource;
        this.repositoryAccess = repositoryAccess;
        this.revisionHint = revisionHint;
        this.environment = environment;
    }

    public RevisionLocation resolveSource()
    {
        try
        {
            Diagnostics.debug("can the editor be disabled?");
            // The first chooser is used while it is enabled, otherwise the second; a chooser that
            // cannot resolve its input yields null.
            return fromSource.isEnabled() ? fromSource.getSelectedLocation(false) : toSource.getSelectedLocation(false);
        }
        catch (CommandException ex)
        {
            return null;
        }
    }

    public RepositoryUrl resolveUrl()
    {
        RevisionLocation selection = resolveSource();
        // Null when there is no provider or no resolvable selection; otherwise the provider maps
        // the selection's URL.
        return repositoryAccess == null || selection == null ? null : repositoryAccess.findRepositoryUrl(selection.getUrl());
    }

    public ColorScheme getRevisionHint()
    {
        return revisionHint;
    }

    public TextFormatter getSettings()
    {
        // Read on each call, so a formatter changed in the environment is picked up.
        return environment.getFormatterSource().getFormatter();
    }

    public CompiledLayout resolveEntry(RepositoryUrl url)
    {
        TagBranchLayout layout = repositoryAccess == null ? null : repositoryAccess.getMergeInfo().findLayout(url, true);
        // A missing provider or no layout for the URL gives null.
        return layout == null ? null : layout.getCompiledLayout();
    }
}
