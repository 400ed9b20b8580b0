/*
 * Forwards every event and cancel check to the wrapped handler, and appends the file of each
 * UPGRADE event to a list owned by the caller; ProjectOpenTask reads that list after the upgrade
 * to clean each upgraded root.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

final class UpgradeEventCollector implements ISVNEventHandler
{
  final List upgradedFiles;
  final EventHandlerWrapper delegate;

  UpgradeEventCollector( List upgradedFiles, EventHandlerWrapper delegate )
  {
    this.upgradedFiles = upgradedFiles;
    this.delegate = delegate;
  }

  public void handleEvent( SVNEvent event, double progress )
  {
    if ( event.getAction() == SVNEventAction.UPGRADE )
    {
      upgradedFiles.add( event.getFile() );
    }

    delegate.handleEvent( event, progress );
  }

  public void checkCancelled()
  {
    delegate.checkCancelled();
  }
}
