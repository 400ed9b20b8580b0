/*
 * Wraps another SVNKit event handler, forwarding every event and cancel check to it while
 * recording the paths of versioned entries whose lock attempt failed. LockOperation passes it to
 * the operation factory and reads the collected list after the lock run.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

final class LockEventHandler implements ISVNEventHandler {
  private final WorkingCopyLocator locator;
  private final ISVNEventHandler delegate;
  private final List lockedFiles;

  public LockEventHandler(WorkingCopyLocator locator, ISVNEventHandler delegate) {
    this.locator = locator;
    this.delegate = delegate;
    this.lockedFiles = new ArrayList();
  }

  public void handleEvent(SVNEvent svnEvent, double v) throws SVNException {
    // Forwarding comes first, so the wrapped handler sees every event, including those with no
    // file.
    delegate.handleEvent(svnEvent, v);

    File eventFile = svnEvent.getFile();
    if (eventFile == null) {
      return;
    }
    PathNode pathNode = locator.resolve(eventFile, svnEvent.getNodeKind());
    // collect the versioned paths whose locking has failed
    if (svnEvent.getAction() == SVNEventAction.LOCK_FAILED && pathNode.isVersioned()) {
      lockedFiles.add(pathNode.getPath());
    }
  }

  public void checkCancelled() throws SVNCancelException {
    delegate.checkCancelled();
  }

  /**
   * Returns the field itself, which keeps growing with each further failure event.
   */
  public List getLockedFiles() {
    return lockedFiles;
  }
}
