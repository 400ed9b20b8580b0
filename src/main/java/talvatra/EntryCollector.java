package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

import com.miratra.svn.status.StatusEntry;
import com.miratra.svn.status.StatusHandler;

class EntryCollector extends StatusHandler {
  private final ConflictTracker collector;
  private final WorkingCopyLocator resolver;

	public EntryCollector(ConflictTracker collector, WorkingCopyLocator resolver) {
    this.collector = collector;
    this.resolver = resolver;
	}

  @Override
  public void handleStatus(StatusEntry status) {
    // Every reported path is located as FILE kind, whatever node the walk reached, and its entry
    // is recorded together with the status.
    collector.recordStatus(resolver.locate(status.getPath(), SVNNodeKind.FILE).getEntry(), status);
  }
}
