/*
 * Gets merge info from the wrapped cache's provider, and answers every repository URL lookup with
 * the URL resolved for the log entry, whatever URL is asked for.
 */
package talvatra;

class RevisionLoader implements MergeInfoProvider
{
  final RepositoryCache cache;
  final RepositoryUrl url;
  final CachedLogEntry owner;

  RevisionLoader(final CachedLogEntry cachedlogentry, final RepositoryCache repositorycache, final RepositoryUrl url)
  {
    owner = cachedlogentry;
    cache = repositorycache;
    this.url = url;
  }

  public ClientContext getMergeInfo()
  {
    return cache.getMergeInfoProvider().getMergeInfo();
  }

  public RepositoryUrl findRepositoryUrl( final RepositoryUrl repositoryUrl )
  {
    return url;
  }
}
