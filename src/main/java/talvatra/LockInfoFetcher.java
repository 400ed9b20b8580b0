/*
 * A background task that collects lock details for one entry and reports them to a
 * LockInfoCallback. It compares the working copy's lock token with the HEAD lock from the
 * repository to derive a FileState. It also reads svn:needs-lock at the working revision, then
 * passes the state, lock details and flag to the callback in one call.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

public final class LockInfoFetcher implements Committer {
  private final EntryPath target;
  private final LockInfoCallback callback;

  public LockInfoFetcher(EntryPath target, LockInfoCallback callback) {
    this.target = target;
    this.callback = callback;
  }

  public void commit(Repository repository, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    CompareSpec.LOG.info("Getting lock info for " + target);
    progressMonitor.setStatus("Scanning " + target.getDisplayName());

    SvnOperationFactory operationFactory = repository.createOperationFactory(null);

    SvnInfo workingInfo = InfoReader.getInfo(target, repository);

    SvnGetInfo getInfo = operationFactory.createGetInfo();
    getInfo.setSingleTarget(SvnTarget.fromFile(target.getFile()));
    // Depth EMPTY limits the HEAD query to the target itself, excluding its children.
    getInfo.setDepth(SVNDepth.EMPTY);
    getInfo.setRevision(SVNRevision.HEAD);
    SvnInfo repositoryInfo = (SvnInfo)getInfo.run();
    if (repositoryInfo == null) {
      throw new MultiRepositoryException("Can't determine info for " + target);
    }

    // Only the token of the local lock is compared, while the whole repository lock object is
    // passed. A missing local lock becomes a null token.
    FileState lockStatus = EntryStateMapper.map(workingInfo.getLock() != null ? workingInfo.getLock().getID() : null, repositoryInfo.getLock(), true);
    PropertyData needsLockProperty = PropertiesTask.getProperty(target, "svn:needs-lock", SVNRevision.WORKING, repository);
    // Any non-null property value counts as needing a lock, whatever its text.
    boolean needsLock = needsLockProperty != null && needsLockProperty.getValue() != null;

    LockInfo lockInfo = LockInfo.fromLock(repositoryInfo.getLock());
    callback.onLockInfo(target, lockStatus, lockInfo, needsLock);
  }
}
