/*
 * Turns a revision browser into a message source for the history menu. The constructor resolves
 * the entry path to a repository URL, stacks a revision loader and a formatter provider onto the
 * given cache, and opens a browser at that URL that allows multiple selection. getMessage returns
 * the browser's selected path, and isAvailable always answers true.
 */
package talvatra;

public final class CachedLogEntry implements MessageSource
{
  private final RevisionBrowser revisionBrowser;

  public CachedLogEntry(final EntryPath entryPath, final RepositoryCache repositorycache,
                        final WorkingCopyProperties filter,
                        final ParentWindow parentwindow)
  {
    IgnoreRules ignoreRules = IgnoreRules.create();
    RepositoryUrl url;
    try
    {
      url = RepositoryUrlResolver.resolve( entryPath, false, ignoreRules );
    }
    finally
    {
      // Released in finally so the ignore rules are freed even when URL resolution throws.
      ignoreRules.release();
    }
    RepositoryCache repositorycache1 = RepositoryCache.derive(new RevisionLoader(this, repositorycache, url), repositorycache);
    RepositoryCache repositorycache2 = RepositoryCache.derive(new FilterProvider(this, filter), repositorycache1);
    SelectedLocationTarget query = new SelectedLocationTarget(repositorycache2);
    query.setLocation( RevisionLocation.create( url, null ) );
    revisionBrowser = RevisionBrowser.createRevisionBrowser(query, repositorycache2, parentwindow, null);
    revisionBrowser.enableMultiple();
  }

  public String getName()
  {
    return Messages.getLogName();
  }

  public String getMessage()
  {
    return revisionBrowser.getSelectedPath();
  }

  public boolean isAvailable()
  {
    return true;
  }

  public void dispose()
  {
  }
}
