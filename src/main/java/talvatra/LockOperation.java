/*
 * Locks a list of working copy paths through SVNKit, optionally updating them to HEAD first, and
 * reports the paths whose lock failed. A LockEventHandler wraps the target's event handler, so
 * progress and cancellation still work while failures are collected. If any lock failed, the
 * project's locks are rescanned when a repository context was given, and a message lists the
 * failures.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

public final class LockOperation implements CompareSpec {
  /**
   * Both static sets are the filter lists that LockCommand passes to ResourceFilter.matches, and
   * both can be changed by any caller.
   */
  public static final Set ignoredFileNames = new HashSet(ConflictState.IGNORED_NAMES);

  public static final Set lockableFiles = new HashSet();

  private final List paths;
  private final String lockMessage;
  private final boolean stealLocks;
  private final boolean updateToHead;
  private final ParentWindow parentWindow;
  private final Context repositoryContext;
  private final WorkingCopyLocator eventContext;

  public LockOperation(List paths, String lockMessage, boolean stealLocks, boolean updateToHead, ParentWindow parentWindow, Context repositoryContext, WorkingCopyLocator eventContext) {
    this.paths = paths;
    this.lockMessage = lockMessage;
    this.stealLocks = stealLocks;
    this.updateToHead = updateToHead;
    this.parentWindow = parentWindow;
    this.repositoryContext = repositoryContext;
    this.eventContext = eventContext;
  }

  public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
    LOG.info("Locking " + paths + " (stealLocks=" + stealLocks + ";updateToHead=" + updateToHead + ")");
    ISVNEventHandler eventHandler = target.createContext(monitor, cancel);
    LockEventHandler statusHandler = new LockEventHandler(eventContext, eventHandler);

    SvnOperationFactory operationFactory = repository.createOperationFactory(statusHandler);

    // When requested, only the listed paths themselves are updated to HEAD (depth EMPTY, made
    // sticky) before locking. Unversioned obstructions are not allowed during this update.
    if (updateToHead) {
      SvnUpdate update = operationFactory.createUpdate();
      TargetSetter2.setTargets(update, paths);
      update.setRevision(SVNRevision.HEAD);
      update.setDepth(SVNDepth.EMPTY);
      update.setDepthIsSticky(true);
      update.setAllowUnversionedObstructions(false);
      update.run();
    }

    SvnSetLock lock = operationFactory.createSetLock();
    TargetSetter2.setTargets(lock, paths);
    lock.setStealLock(stealLocks);
    lock.setLockMessage(lockMessage);
    lock.run();

    // An empty list means no LOCK_FAILED event arrived, so no refresh or message follows.
    List lockedFiles = statusHandler.getLockedFiles();
    if (lockedFiles.isEmpty()) {
      return;
    }

    refreshLocks(repositoryContext);
    Dialogs.showMessage("Locking failed", "The locks have been refreshed now.", buildFailureMessage(lockedFiles), false, parentWindow);
  }

  /**
   * A null context, which is what LockCommand passes, skips the refresh. Otherwise every model
   * root is rescanned by dispatching a LockScanner2 without settings, so no server lock-support
   * check runs.
   */
  private static void refreshLocks(Context context) {
    if (context == null) {
      return;
    }
    ChangeSetHolder changeSetHolder = context.getChangeSetHolder();
    List entries = changeSetHolder.getModelRoots().getEntries();

    EventDispatch.dispatch(context, new LockScanner2(changeSetHolder, entries, null));
  }

  /**
   * Lists at most ten paths, one per line. For example, twelve failures give the first ten paths
   * followed by "and 2 more file(s) has failed.", while exactly ten failures give no count line.
   */
  private static String buildFailureMessage(List lockedFiles) {
    StringBuilder result = new StringBuilder();
    result.append("Locking of\n\n");

    int count = 0;
    for (Iterator iterator = lockedFiles.iterator(); iterator.hasNext();) {
      EntryPath entryPath = (EntryPath)iterator.next();

      // count reaches 10 after the tenth path, so the eleventh path stops the loop before it is
      // appended.
      if (count++ >= 10) {
        break;
      }

      result.append(entryPath);
      result.append("\n");
    }
    result.append("\n");

    if (lockedFiles.size() > 10) {
      result.append("and ").append(lockedFiles.size() - 10).append(" more file(s) ");
    }

    result.append("has failed.");
    return result.toString();
  }
}
