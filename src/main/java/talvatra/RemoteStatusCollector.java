/*
 * Receives remote status callbacks from the SVN scanner and records, for each model path, any
 * state other than UNCHANGED together with whether the remote node is a directory. It checks for
 * cancellation on every callback.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.miratra.svn.status.RemoteStatus;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ext.ISVNRemoteStatusHandler;
import org.tmatesoft.svn.core.wc.ext.SVNRemoteStatus;

final class RemoteStatusCollector implements ISVNRemoteStatusHandler {
  public static final Logger log = LoggerFactory.getLogger("talvatra.remote-state.model.handler");
  private final WorkingCopyLocator wcPaths;
  
  private final CancelMonitor cancellation;
  private final Map statusMap;

  public RemoteStatusCollector(WorkingCopyLocator wcPaths, CancelMonitor cancellation) {
    this.wcPaths = wcPaths;
    this.cancellation = cancellation;
    this.statusMap = new HashMap();
  }

  public void handleStatus(SVNRemoteStatus svnRemoteStatus) throws SVNCancelException {
    if (RemoteStatusCollector.log.isDebugEnabled()) {
      RemoteStatusCollector.log.debug(svnRemoteStatus.getFile() + " " + svnRemoteStatus.getRemoteContentsStatus() + " " + svnRemoteStatus.getRemotePropertiesStatus());
    }

    // Throwing here stops the scan; RemoteStateProvider turns this into CancelledException.
    if (cancellation != null && cancellation.isCancelled()) {
      throw new SVNCancelException();
    }

    RemoteStatus state = RemoteStatus.fromStatus(svnRemoteStatus);
    // UNCHANGED is not stored, and resolveState treats an absent entry as UNCHANGED.
    if (state == RemoteStatus.UNCHANGED) {
      return;
    }
    File file = svnRemoteStatus.getFile();

    ModelPath path = wcPaths.resolve(file, SVNNodeKind.DIR).getEntry().getModelPath();
    // A later report for the same path replaces the earlier one.
    statusMap.put(path, new RemoteStatusEntry(state, svnRemoteStatus.getRemoteKind() == SVNNodeKind.DIR));
  }

  public Map getStatusMap() {
    return statusMap;
  }
}
