/*
 * A Committer that runs the diff summary for one descriptor on the repository it is handed.
 * Construction asserts it is on the client factory's current thread. commit passes the caller's
 * progress and cancel monitors to DiffSummaryTask.runDiffSummary.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Responsible for initiating a comparison between two file or directories.
 *
 */
final class CompareRequestHandler implements Committer {
  private final DiffDescriptor descriptor;
  private final CompareContext compareContext;

  public CompareRequestHandler(DiffDescriptor descriptor, CompareContext compareContext) {
    Assert.isTrue(compareContext.getClientFactory().getThreadContext().isCurrent());

    this.descriptor = descriptor;
    this.compareContext = compareContext;
  }

  public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancelTrigger) throws SVNException {
    DiffSummaryTask.runDiffSummary(compareContext, descriptor, repository, progress, cancelTrigger);
  }
}
