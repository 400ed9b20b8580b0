/*
 * Pairs a repository URL with its log cache; a null cache marks a rejected URL, and the label
 * shown is the URL's own label.
 */
package talvatra;

final class CacheEntry implements Displayable {
  private final LogCache cacheEntry;

  private final RepositoryUrl url;

  public CacheEntry(final RepositoryUrl url, final LogCache cacheEntry) {
    this.url = url;
    this.cacheEntry = cacheEntry;
  }

  public String getLabel() {
    return this.url.getLabel();
  }

  public LogCache getCacheEntry() {
    return this.cacheEntry;
  }

  public RepositoryUrl getUrl() {
    return this.url;
  }
}
