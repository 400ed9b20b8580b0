package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Operation that only forwards to the wrapped spec's execute, using the repository and the
 * monitors that the operation hands in.
 */
class MergeCommitTask extends SvnOperation {
  final Target changeInfo;
  final ConflictListener mergeInfo;
  final MergeRunListener parent;

  MergeCommitTask (final MergeRunListener parent, final Repository2 repository, final ParentWindow log,
                   final Target changeInfo, final ConflictListener mergeInfo) {
    super(repository, log);
    this.parent = parent;
    this.changeInfo = changeInfo;
    this.mergeInfo = mergeInfo;
  }

  @Override
  protected void runOperation(final Repository repository, final ProgressMonitor progressMonitor,
                              final CancelMonitor cancelMonitor) throws SVNException {
    parent.delegate.execute(repository, changeInfo, mergeInfo, progressMonitor, cancelMonitor);
  }
}
