/*
 * Runs an SVNKit diff summary between two repository URLs and opens a compare view with the
 * result. runDiffSummary resolves each side's revision, using HEAD when none is given, and checks
 * that the path is a directory at that revision. It then runs SvnDiffSummarize, whose receiver
 * records each change against the two peg locations. Finally it queues ShowResultsTask through
 * Initializer. Both this task and CompareRequestHandler call the same static method.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.internal.wc2.compat.SvnCodec;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc2.SvnDiffSummarize;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Performs a diff summary for a pair of paths (files/directories) and displays the result in the comparison view.
 *
 */
public final class DiffSummaryTask extends SvnOperation {
  private final DiffDescriptor request;

  private final CompareContext compareContext;

  public DiffSummaryTask(DiffDescriptor request, CompareContext compareContext,
                         @NotNull Repository2 repository, @NotNull ParentWindow parentWindow) {
    super(repository, parentWindow);

    // Construction is asserted to happen on the client factory's current thread.
    Assert.isTrue(compareContext.getClientFactory().getThreadContext().isCurrent());

    this.request = request;
    this.compareContext = compareContext;
  }

  @Override
  protected void runOperation(Repository repository, ProgressMonitor progressFactory,
                              CancelMonitor cancelTrigger) throws SVNException {
    runDiffSummary(compareContext, request, repository, progressFactory, cancelTrigger);
  }

  public static void runDiffSummary(CompareContext compareContext, DiffDescriptor request, Repository repository,
                                    ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {

    // SVNKit progress callbacks reach both the progress monitor and the cancel monitor through
    // these wrappers.
    SvnOperationFactory operationFactory = repository.createOperationFactory(new ProgressWrapper(new CancellationChecker(progressMonitor, cancelMonitor)));

    // Both revisions are fixed before the diff starts, so HEAD is read at most once per side and
    // the collector and the targets use the same numbers.
    final long fromRevision = resolveRevision(request.getFromRevision(), request.getFromRepository(), repository);
    final long toRevision = resolveRevision(request.getToRevision(), request.getToRepository(), repository);

    DiffStatusCollector collector = new DiffStatusCollector(new PegLocation(request.getFromRepository(), fromRevision),
                         new PegLocation(request.getToRepository(), toRevision));

    SvnDiffSummarize operation = operationFactory.createDiffSummarize();

    operation.setSources(
      SvnTarget.fromURL(request.getFromRepository().getSvnUrl(), SvnOperation.toRevision(fromRevision)),
      SvnTarget.fromURL(request.getToRepository().getSvnUrl(), SvnOperation.toRevision(toRevision)));

    operation.setDepth(DepthConverter.toSvnDepth(request.getDepth()));
    // Ancestry is ignored exactly when the request is not recursive.
    operation.setIgnoreAncestry(!request.isRecursive());

    operation.setReceiver(collector);

    // Runs the summary in this thread. An SVNException propagates to the caller, and no view is
    // queued.
    operation.run();

    // The view is queued rather than opened here; CompareView.show then asserts it is on the
    // client thread.
    Initializer.invokeLater(new ShowResultsTask(collector, compareContext));
  }

  /**
   * Verifies that the given path refers to a directory in the repository at the specified revision.
   *
   * @param revision Null means HEAD.
   * @param path The path within the repository
   * @param repository The repository that contains the directory
   * @return  The HEAD revision, if HEAD was used, or the given revision otherwise.
   */
  private static long resolveRevision(@Nullable Long revision, RepositoryUrl path, Repository repository) throws SVNException {
    SVNRepository repositoryConnection = repository.openRepository(path, true);

    // Example: with revision null and a latest revision of 120, the result is 120. With revision
    // 95, the result is 95 and the latest revision is never requested.
    long revisionToUse = revision != null ? revision : repositoryConnection.getLatestRevision();

    PegLocation location = new PegLocation(path, revisionToUse);
    // A path that is not a directory at that revision ends the run with a message naming the
    // revision number, or HEAD.
    if (!RepositoryCheck.check(repositoryConnection, location).isDirectory()) {
      StringBuilder builder = new StringBuilder();
      builder.append(Formatter.INSTANCE.format(path));
      builder.append(" does not refer to a repository directory at ");
      if (revision != null) {
        builder.append("revision ");
        builder.append(revision);
      } else {
        builder.append("HEAD");
      }
      builder.append(".");

      throw new MultiRepositoryException(builder.toString());
    }

    return revisionToUse;
  }
}
