/*
 * Loads a further batch of log revisions for a target and merges it with revisions the caller
 * already holds. loadRevisions prepares the log cache, resolves the interval and fetches raw
 * entries from the peg revision towards the interval's end. It then merges them by revision number
 * with the existing entries, sorts and post-processes the combined list and builds rows. The
 * repository it opens is closed on every path.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class RevisionLoader2 {
  private final RepoManager repository;
  private final LogResult settings;
  private final LogTarget target;
  private final LogCache2 logCache;

  public RevisionLoader2(LogTarget target, RepoManager repository, LogResult settings, LogCache2 logCache) {
    if (repository == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.target = target;
    this.repository = repository;
    this.settings = settings;
    this.logCache = logCache;
  }

  @SneakyThrows
  public List loadRevisions(long pegRevision, boolean exclusive, RevisionSpec interval, ProgressMonitor progress,
                            CancelMonitor cancel, ParentWindow window, List existingEntries) {
    Repository repo = repository.createRepository().getRepository();

    try {
      LogCache2 cache = logCache;
      CacheMode mode = settings.getCacheMode();
      // A requested cache update is downgraded to using the cache as it is; other modes pass
      // through unchanged.
      if (mode == CacheMode.CACHE_UPDATE) {
        mode = CacheMode.CACHE_AS_IS;
      }
      CachedLogAccess access = LogFetchTask.updateCache(target.getLocation().getUrl(), target.getPegRevision(), cache, mode, repo,
          window, progress, cancel);

      RepositoryUrl repoRoot = access.getRepositoryRoot(target.getLocation().getUrl(), repo);
      RevisionRange resolvedRange = interval.resolve(target.getLocation().getUrl(), access, repo, Labels.getTitle(),
          window);
      if (resolvedRange == null) {
        return Collections.emptyList();
      }
      // A kind of 0 gives a limit of 0 whatever exclusive is. Otherwise exclusive adds one, so
      // kind 50 with exclusive true asks for 51 entries, one of them the start revision the caller
      // already holds.
      int limit = interval.getKind() == 0 ? 0 : interval.getKind() + (exclusive ? 1 : 0);
      // Nothing is loaded when even the lower of peg and range end lies past the latest revision.
      // With peg 120, end 110 and latest 100, 110 > 100 gives an empty list, while end 80 would
      // proceed.
      if (Math.min(pegRevision, resolvedRange.getEnd()) > access.getLatestRevision(target.getLocation().getUrl(), repo)) {
        return Collections.emptyList();
      }
      RawLogCollector op = new RawLogCollector(repoRoot);

      progress.setStatus(Labels.translate("Retrieving revision"));

      SVNRevision startSvnRevision = SVNRevision.create(pegRevision);
      access.logRevisions(target.getLocation().getUrl().toSvnUrl(), null,
          SVNRevision.create(target.getLocation().getRevision()), startSvnRevision, SVNRevision.create(resolvedRange
          .getEnd()), settings.isStopOnCopy(), true, limit, settings.isIncludeMerged(), op, false, false, repo,
          progress, null, cancel);

      Map byRevision = new HashMap();

      Iterator iterator = existingEntries.iterator();
      while (iterator.hasNext()) {
        RevisionInfoProvider e = (RevisionInfoProvider) iterator.next();
        // Existing rows contribute their revision info; a fetched entry with the same revision
        // number replaces it, so no revision appears twice.
        byRevision.put(new Long(e.getRevisionInfo().getRevision()), e.getRevisionInfo());
      }

      List newEntries = op.getEntries();

      Iterator iterator1 = newEntries.iterator();
      while (iterator1.hasNext()) {
        RawLogEntry i = (RawLogEntry) iterator1.next();
        byRevision.put(new Long(i.getRevision()), i);
      }
      List allRevisions = new ArrayList(byRevision.values());
      Collections.sort(allRevisions, new LogEntryComparator(true));
      LogEntryPostProcessor.apply(allRevisions);
      return LogEntryBuilder.build(allRevisions, target);
    } catch (IOException e) {
      // The finally block closes the repository also after the two early empty returns.
      throw new MultiRepositoryException(e);
    } finally {
      repo.close();
    }
  }
}
