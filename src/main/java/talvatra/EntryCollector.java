package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusVisitor;

class EntryCollector extends StatusVisitor {
  private final ConflictTracker collector;
  private final WorkingCopyLocator resolver;

	public EntryCollector(ConflictTracker collector, WorkingCopyLocator resolver) {
    this.collector = collector;
    this.resolver = resolver;
	}

  @Override
  public void onFileStatus(FileStatus status) {
    // Every reported file path is located as FILE kind, and its entry
    // is recorded together with the status.
    collector.recordStatus(resolver.resolve(status.getFile(), SVNNodeKind.FILE).getEntry(), status);
  }

  @Override
  public void onDirectoryStatus(DirectoryStatus status) {
    collector.recordStatus(resolver.resolve(status.getFile(), SVNNodeKind.DIR).getEntry(), status);
  }
}
