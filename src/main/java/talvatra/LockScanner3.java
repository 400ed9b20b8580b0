/*
 * Builds the lock-scan result for a scan path. Only the working copy root's repository location is
 * queried for locks. Any other path, a part or location that is missing, or a refresh that should
 * be skipped yields a CacheUpdatingTask over the submodule map. Locks are fetched through
 * LockScanner2 with the configured repository and cancel monitor, then wrapped with the submodule
 * map into a ScanResultFactory. Subversion failures become LockException, and cancellation becomes
 * CancelledException.
 */
package talvatra;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;

/** Scans the repository locks of the working copy root. */
class LockScanner3 implements LockScanner {

  private static final Logger LOG = LoggerFactory.getLogger("talvatra.remote-state.locks");

  private final ModelPath rootPath;

  /**
   * When false, only the generic label is suppressed; the per-path message before the query is
   * still set on the monitor.
   */
  private final boolean reportProgress;

  private final ApplicationContext2 applicationContext;

  private final Repository repository;

  private final UnsupportedHandler unsupportedHandler;
  
  private final CancelMonitor context;

  public LockScanner3(ModelPath rootPath, boolean reportProgress,
                        ApplicationContext2 applicationContext,
                        Repository repository, UnsupportedHandler unsupportedHandler,
                        CancelMonitor context) {

    this.rootPath = rootPath;
    this.reportProgress = reportProgress;
    this.applicationContext = applicationContext;
    this.repository = repository;
    this.unsupportedHandler = unsupportedHandler;
    this.context = context;
  }

  @NotNull
  public LockScanResult createOperation(ModelPath path, ModelQuery query, List scanTargets,
                                  ProgressReporter monitor) throws LockException {
    if (reportProgress) {
      monitor.setMessage(Labels.get("Scanning Locks"));
    }

    // The submodule map is built before any early return, so every result, including those that do
    // not query, carries it.
    SubmoduleMap directories = SubmoduleMap.create(query, path, null);
    // Only the root is queried. A descendant of the root is logged as a warning, and an unrelated
    // path returns without logging.
    if (!path.equals(rootPath)) {
      if (rootPath.isAncestorOf(path)) {
        LOG.warn("Lock scanning won't descend into externals of " + rootPath + ", as requested by " + path);
      }
      return new CacheUpdatingTask(directories);
    }

    LogEntry3 partEntry = (LogEntry3)query.getDirectory(path);
    if (partEntry == null) {
      // The scan path has no part, so there is nothing to query locks for:
      return new CacheUpdatingTask(directories);
    }

    RepositoryUrl location = partEntry.getLocation();
    if (location == null)
      return new CacheUpdatingTask(directories);

    try {
      long time = System.currentTimeMillis();
      try {
        // Checked inside the timed block, so a skipped refresh is still logged with its duration.
        if (RemoteStateProvider.shouldSkipRefresh(path, location, applicationContext)) {
          return new CacheUpdatingTask(directories);
        }

        monitor.setMessage("Scanning locks for " + FileNameFormatter.format(path));

        EntryPath startPath = partEntry.getEntryPath();
        Map locks = LockScanner2.scanRepositoryLocks(repository, location, startPath, context);

        return new ScanResultFactory(directories, locks);
      } finally {
        // Runs on every exit of the inner block, including the skip return and thrown exceptions.
        LOG.debug("Scanning locks for " + rootPath + " took " + (System.currentTimeMillis() - time) + " ms.");
      }
    } catch (SVNCancelException e) {
      throw new CancelledException(e);
    } catch (SVNException sve) {
      // A not-implemented error whose message mentions locks also notifies the unsupported handler
      // before it is wrapped.
      if (sve.getErrorMessage().getErrorCode() == SVNErrorCode.RA_NOT_IMPLEMENTED &&
          sve.getErrorMessage().getMessage().contains("lock")) {

        unsupportedHandler.onLockNotImplemented();

        throw new LockException(sve);
      }
      throw new LockException(sve);
    }
  }

}
