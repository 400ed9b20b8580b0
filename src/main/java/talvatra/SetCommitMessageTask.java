/*
 * Writes a new log message into one revision's log property and then brings caches up to date.
 * runOperation sets the property through a repository opened at the peg URL, then rebuilds the log
 * cache when that URL is cached. Finally it asks the listener to reload the edited revision.
 * IOExceptions from encoding or cache work are wrapped in MultiRepositoryException.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNRevisionProperty;

final class SetCommitMessageTask extends SvnOperation {

  private final PegLocation changeInfo;
  private final String message;
  private final RevisionRangeLoadListener listener;
  private final LogCache2 logCache;

  public SetCommitMessageTask (final @NotNull Repository2 repository, final @NotNull ParentWindow log,
                               final @NotNull PegLocation changeInfo, final String message,
                               final @NotNull RevisionRangeLoadListener listener,
                               final LogCache2 logCache) {
    super(repository, log);

    this.changeInfo = changeInfo;
    this.listener = listener;
    this.message = message;
    this.logCache = logCache;
  }

  @Override
  protected void runOperation(final Repository repository, final ProgressMonitor progressMonitor, final CancelMonitor cancelMonitor) throws SVNException {
    log.debug("Setting commit message of " + changeInfo + " to '"+ message +"'");
    try {
      final RepositoryUrl file = changeInfo.getUrl();
      final long revision = changeInfo.getRevision();

      repository.openRepository(file, true).setRevisionPropertyValue(
        revision, SVNRevisionProperty.LOG,
        message != null ? SVNPropertyValue.create(SVNRevisionProperty.LOG, message.getBytes("UTF-8")) : null);

      maybeRebuildCache (file, revision, repository, progressMonitor, cancelMonitor);

      // Reloads the edited revision only after the property write and any cache rebuild have
      // finished.
      listener.loadRange(revision, progressMonitor, cancelMonitor);
    } catch (final IOException e) {
      throw new MultiRepositoryException(e);
    }
  }

  private void maybeRebuildCache (final RepositoryUrl file, final long revision,
                                  final Repository repository,
                                  final ProgressMonitor progressMonitor,
                                  final CancelMonitor cancelMonitor) throws IOException {
    // Only URLs already held by the log cache are rebuilt; other URLs skip this step entirely.
    if (logCache.containsUrl(file.toSvnUrl())) {

      final CachedLogAccess cachedLog =
        logCache.fetchRevisions(file, file, repository, getErrorHandler(), true, true, true);
      final RepositoryUrl cacheRoot = cachedLog.getRepositoryRoot(file, repository);

      // Ask only when many revisions have to be rebuilt
      boolean rebuild = true;
      // A confirmation is asked only when the cached latest revision exceeds the edited one by
      // more than 100. For edited revision 500, a latest of 650 asks, while a latest of 600
      // rebuilds without asking because 600 > 600 is false.
      if (cachedLog.getLatestRevision (cacheRoot, repository) > revision + 100) {
        rebuild = Dialogs.confirm ("Rebuild Log Cache",
          "Do you now want to rebuild the log cache?",
          "The log cache for " + cacheRoot.getDisplayName() + " has to be rebuilt starting with revision " + revision + ".",
          "Rebuild", false, getErrorHandler());
      }
      // Declining leaves the cache as it is, so it may still hold the old message.
      if (rebuild) {
        // The cache of the whole root is read again from the changed revision on.
        logCache.fetchRevisions(cacheRoot, cacheRoot, repository, getErrorHandler(), false, true, true);
        logCache.updateCache(cacheRoot, revision, repository, cancelMonitor);
      }
    }
  }
}
