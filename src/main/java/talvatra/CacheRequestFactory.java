/*
 * Holds the parameters for a CacheRootChooser and builds one on demand, handing the chooser back
 * only when it reports itself valid.
 */
package talvatra;

import java.util.List;

final class CacheRequestFactory implements Producible {
  final List entries;

  final RepositoryUrl startUrl;

  final RepositoryUrl endUrl;

  final RepositoryUrl pathUrl;

  final RepositoryUrl rootUrl;

  final boolean fetchAll;

  final boolean forceUpdate;

  final ParentWindow parentWindow;

  CacheRequestFactory(final List entries, final RepositoryUrl startUrl, final RepositoryUrl endUrl,
                          final RepositoryUrl pathUrl, final RepositoryUrl rootUrl, final boolean fetchAll, final boolean forceUpdate,
                          final ParentWindow parentWindow) {
    this.entries = entries;
    this.startUrl = startUrl;
    this.endUrl = endUrl;
    this.pathUrl = pathUrl;
    this.rootUrl = rootUrl;
    this.fetchAll = fetchAll;
    this.forceUpdate = forceUpdate;
    this.parentWindow = parentWindow;
  }

  /**
   * Builds a fresh chooser on every call and returns null when it is not valid, so callers must
   * check the result for null.
   */
  public CacheRootChooser produce() {
    CacheRootChooser chooser = new CacheRootChooser(entries, startUrl, endUrl, pathUrl, rootUrl, fetchAll, forceUpdate, parentWindow);
    if (chooser.isValid()) {
      return chooser;
    }
    return null;
  }
}
