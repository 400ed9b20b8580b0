/*
 * Finds repository locks in two ways. The static scanners read every lock under a working copy's
 * repository URL in one call and key each lock by its local model path. An instance is a
 * background task that rescans the given entries through their local tree models at full depth,
 * then lets the change set holder finish the scan. When settings are given, it also honours the
 * externals option, and checkServerSupport may switch off lock scanning.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class LockScanner2 implements Committer {
  private final ChangeSetHolder context;
  private final List targets;
  private final StatusCacheSettings settings;

  public static Map scanLocks(EntryPath base, Repository repository, CancelMonitor cancel) throws SVNException {
    RepositoryUrl url = InfoReader.getUrl(base, repository);
    return scanRepositoryLocks(repository, url, base, cancel);
  }

  public static Map scanRepositoryLocks(Repository repository, RepositoryUrl url, EntryPath base, CancelMonitor cancel) throws SVNException {
    SVNRepository svnRepository = repository.openRepository(url, false);
    svnRepository.setCanceller(new CancelableProgress(cancel));

    RepositoryUrl rootUrl = RepositoryUrl.of(svnRepository.getRepositoryRoot(true));
    // url2root is the location of url below the repository root; Assert.notNull rejects a url that
    // does not resolve below that root.
    ModelPath url2root = (ModelPath)Assert.notNull(url.relativeTo(rootUrl));

    // Each lock path is taken relative to url2root. For example, with url at root/trunk, url2root
    // is trunk, and a lock on trunk/src/A.java becomes src/A.java, stored under base's model path
    // joined with src/A.java. Locks outside trunk give null and are dropped.
    SVNLock[] locks = svnRepository.getLocks("");
    Map urlLocks = new HashMap();
    for (int i = 0; i < locks.length; i++) {
      SVNLock svnLock = locks[i];
      ModelPath repositoryPath = ModelPath.of(svnLock.getPath());
      ModelPath result = repositoryPath.relativeTo(url2root);

      if (result != null) {
        urlLocks.put(ModelPath.join(base.getModelPath(), result), svnLock);
      }
    }

    return urlLocks;
  }

  public LockScanner2(ChangeSetHolder context, List targets, StatusCacheSettings settings) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (targets == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.context = context;
    this.targets = targets;
    this.settings = settings;
  }

  public void commit(Repository repository, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    // Targets are grouped by tree so that each tree is split and scanned once, and entries that
    // have no tree are skipped.
    MultiMap entryPaths = new MultiMap();
    for (Iterator iterator = targets.iterator(); iterator.hasNext();) {
      EntryPath entryPath = (EntryPath)iterator.next();

      LocalTreeModel tree = context.findTree(entryPath);
      if (tree == null) {
        continue;
      }
      entryPaths.put(tree, entryPath.getModelPath());
    }

    for (Iterator iterator = entryPaths.keys().iterator(); iterator.hasNext();) {
      LocalTreeModel tree = (LocalTreeModel)iterator.next();

      List targets = new ArrayList();
      for (Iterator pathIterator = entryPaths.get(tree).iterator(); pathIterator.hasNext();) {
        ModelPath modelPath = (ModelPath)pathIterator.next();

        // INFINITY depth covers everything below each target.
        targets.add(new ScanTarget(modelPath, DepthSetting.INFINITY));
      }

      // Externals are scanned only when settings exist and enable them.
      for (Iterator iterator1 = TreeScanner.split(tree, targets, settings != null && settings.isRemoteStateScanExternals()).iterator(); iterator1.hasNext();) {
        ScanGroup targetGroup = (ScanGroup)iterator1.next();

        for (Iterator targetIterator = targetGroup.getTargets().iterator(); targetIterator.hasNext();) {
          ScanTarget target = (ScanTarget)targetIterator.next();

          boolean supported = tree.hasChanges(((EntryPath)targetGroup.getKey()).getModelPath(), Collections.singleton(target), false, repository, new ProgressAdapter(progressMonitor), cancelMonitor);

          if (settings != null) {
            checkServerSupport(supported, settings);
          }
        }
      }
    }
    // finishScan runs once, after all trees, and is not reached if a scan or checkServerSupport
    // throws.
    context.finishScan();
  }

  @SneakyThrows
  public static void checkServerSupport(boolean changes, StatusCacheSettings settings) {
    if (settings == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    // The lock-scan setting is turned off before throwing, so the next Remote State refresh skips
    // locks even though this run fails.
    if (changes && settings.isRemoteStateScanLocks()) {
      settings.setRemoteStateScanLocks(false);
      throw new MultiRepositoryException("Your server does not support locks. " +
        "Therefore scanning for locks will be disabled for the next time you perform a Remote State refresh.\n\n" +
        "To enable this feature, you have to upgrade your server to a recent version. " +
        "Open the Preferences dialog, Actions - Refresh - Remote State and select '" + PreferencesPaths.remoteStateActionName() + "' again.");
    }
  }
}
