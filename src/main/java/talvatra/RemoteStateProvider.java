/*
 * Builds the scan operation for one model path. When the path is the configured root and has a
 * directory entry, it asks the SVN remote status scanner about each usable target. All results go
 * into one RemoteStatusCollector, and the method returns a RemoteStateModel built from them. In
 * every other case, including a missing or unaccepted connection profile, it returns a
 * CacheUpdatingTask that carries only a submodule map. SVN cancellation is rethrown as
 * CancelledException, and other SVN errors as LockException.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import lombok.SneakyThrows;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ext.SVNRemoteStatusScanner;

import com.miratra.svn.status.RemoteStatus;

class RemoteStateProvider implements LockScanner {
  /**
   * Skipping happens only when there is an application context and the URL either has no profile
   * or has one that is not accepted.
   */
  public static boolean shouldSkipRefresh(@NotNull ModelPath thisModelPath, @NotNull RepositoryUrl url, ApplicationContext2 applicationContext) {
    if (applicationContext == null) {
      return false;
    }

    ConnectionProfile profile = applicationContext.getProfile(url);
    if (profile == null) {
      log.info("Skipping Remote State refreshing for " + thisModelPath + ", as there is no Profile for the repository yet.");
      return true;
    }

    // && binds tighter than ||, so each instanceof test is paired with its own acceptance check.
    if (profile instanceof RepositoryProfile && !((RepositoryProfile) profile).isAccepted()
        || profile instanceof SshLocation && ((SshLocation) profile).getConnectionSettings().getAcceptance() != AcceptanceState.ACCEPTED) {
      log.info("Skipping Remote State refreshing for " + thisModelPath + ", as the Profile is not accepted.");
      return true;
    }

    return false;
  }

  private static final Logger log = LoggerFactory.getLogger("talvatra.remote-state.model");
  private final ModelPath rootPath;
  private final IgnoreRules repositoryFactory;
  private final Repository scannerFactory;
  private final ApplicationContext2 profileRegistry;
  private final StateCache cache;
  private final CancelMonitor cancellation;

  public RemoteStateProvider(@NotNull ModelPath rootPath, IgnoreRules repositoryFactory, Repository scannerFactory, ApplicationContext2 profileRegistry, StateCache cache, CancelMonitor cancellation) {
    this.rootPath = rootPath;
    this.repositoryFactory = repositoryFactory;
    this.scannerFactory = scannerFactory;
    this.profileRegistry = profileRegistry;
    this.cache = cache;
    this.cancellation = cancellation;
  }

  @NotNull
  @SneakyThrows
  public LockScanResult createOperation(ModelPath thisModelPath, ModelQuery model, List targets, ProgressReporter progressReporter) {
    progressReporter.setMessage(Labels.get("Remote Refreshing"));

    if (log.isDebugEnabled()) {
      log.debug("Creating remote state scanner for " + thisModelPath + ": " + targets);
    }

    // Only the configured root is queried remotely; any other path gets a dummy task.
    boolean scanThisRoot = thisModelPath.equals(rootPath);
    LogEntry3 directory = (LogEntry3) model.getDirectory(thisModelPath);

    if (scanThisRoot && directory != null) {
      RemotePathSet remoteStateMap = RemotePathSet.create(directory);
      SubmoduleMap submoduleMap = SubmoduleMap.create(model, thisModelPath, remoteStateMap);

      if (remoteStateMap != null) {
        // An external is queried at its own revision; otherwise null is passed to the scanner as
        // -1.
        Long revision = directory.isExternal() ? directory.getRevision() : null;

        // get the remote state
        CancellationChecker cancellationChecker = new CancellationChecker(DefaultCommitOption.DEFAULT, cancellation);
       SVNRemoteStatusScanner
            statusScanner = scannerFactory.createRemoteStatusScanner(new ProgressAdapter(cancellationChecker));
       RemoteStatusCollector statusHandler = new RemoteStatusCollector(model.getLocator(), cancellation);

        // More than 20 targets collapse into a single infinite-depth target on this path; for
        // example, 25 targets become one scan of the whole tree.
        List list = targets.size() <= 20
            ? new ArrayList(targets)
            : new ArrayList(Arrays.asList(new ScanTarget(thisModelPath, DepthSetting.INFINITY)));

        Collections.sort(list, new ComparatorWrapper(TreeOrder.NATURAL));

        for (ListIterator it = list.listIterator(); it.hasNext();) {
          ScanTarget target = (ScanTarget) it.next();
          // The target must lie under this path, because its relative path is asserted to be
          // non-null.
          ModelPath path = (ModelPath) Assert.notNull(target.getPath().relativeTo(thisModelPath));


          if (!remoteStateMap.isUsableRoot(path)) {
            if (log.isDebugEnabled()) {
              log.debug("Can't use " + path + " as root.");
            }
            continue;
          }

          if (log.isDebugEnabled()) {
            log.debug("Processing " + remoteStateMap.getPaths().size() + " paths in " + thisModelPath);
          }

          long time = System.currentTimeMillis();
          RemoteStatusWalker fakeReader = new RemoteStatusWalker(path, remoteStateMap, progressReporter);

          ModelPath basePath = fakeReader.getBasePath();

          // A target without a base path is logged and skipped, and the loop goes on.
          if (basePath == null) {
            log.warn("Scanning remote state for " + rootPath + " failed.");
            continue;
          }

          try {
             
            // Returning here replaces the whole operation with a dummy task, so statuses already
            // gathered for earlier targets are not used.
            if (shouldSkipRefresh(target.getPath(),  fakeReader.getRootEntry().getUrl(), profileRegistry)) {
              return new CacheUpdatingTask(submoduleMap);
            }

            progressReporter.setMessage("Querying remote state for " + FileNameFormatter.format(target.getPath()));

            SVNDepth depth = DepthConverter.toSvnDepth(LocalTreeModel.checkDepth(target.getDepth()));
            if (log.isDebugEnabled()) {
              log.debug("Querying remote state for " + rootPath + ": " + target.getPath() + " (revision=" + revision + ";depth=" + target.getDepth() + ";basePath=" + basePath + ")");
            }
            // The same statusHandler is passed for every target, so its map collects results
            // across all of them.
            statusScanner.doRemoteStatus(fakeReader, revision==null?-1:revision, depth, true, false, statusHandler);
          } catch (SVNCancelException ex) {
            String message = "Cancelled";
            log.debug(message, ex);
            throw new CancelledException(ex);
          } catch (SVNException ex) {
            throw new LockException(ex);
          } finally {
            // The elapsed time is logged even when the query throws or returns early.
            LocalTreeModel.logMessage("Scanning remote state for " + rootPath + " took " + (System.currentTimeMillis() - time) + " ms for " + path + " (depth=" + target.getDepth() + ")");
          }

        }

        Map remoteStates = statusHandler.getStatusMap();

        // This count is only for logging.
        if (log.isDebugEnabled()) {
          int mod = 0;
          for (Iterator it = remoteStates.keySet().iterator(); it.hasNext();) {
            ModelPath path = (ModelPath) it.next();
            RemoteStatusEntry state = (RemoteStatusEntry) remoteStates.get(path);

            if (state != null && state.getState() != RemoteStatus.UNCHANGED) {
              mod++;
            }
          }
          log.debug("Detected " + mod + " remotely changed entries in " + thisModelPath);
        }

        // The paths of remoteStateMap become the pending paths that RemoteStateModel fills in.
        return new RemoteStateModel(remoteStates, remoteStateMap.getPaths(), submoduleMap, cache);
      } else {
        if (log.isDebugEnabled()) {
          log.debug("Dummy-processing " + thisModelPath + ": remoteStateMap == null");
        }
        return new CacheUpdatingTask(submoduleMap);
      }
    } else {
      // A path below the root is an external of it, which this scan does not enter.
      if (rootPath.isAncestorOf(thisModelPath)) {
        log.warn("Remote state scanning won't descend into externals of " + rootPath + ", as requested by " + thisModelPath);
      }

      if (log.isDebugEnabled()) {
        log.debug("Dummy-processing " + thisModelPath + ": scanThisRoot=" + scanThisRoot + ";directory=" + directory);
      }

      return new CacheUpdatingTask(SubmoduleMap.create(model, thisModelPath, null));
    }
  }
}
