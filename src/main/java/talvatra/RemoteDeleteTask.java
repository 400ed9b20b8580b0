/*
 * Deletes one or more repository URLs, which must share a common ancestor, in a single remote
 * delete commit, then runs an optional follow-up job. Targets are added in UrlDepthComparator
 * order, using a copy so the caller's list keeps its own order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnRemoteDelete;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Command action for deleting files in the repository.
 */
public final class RemoteDeleteTask extends SvnOperation {


  public RemoteDeleteTask(@NotNull List/*<RepositoryUrl>*/locations, @NotNull String message, @NotNull Repository2 repository2,
                          @NotNull ParentWindow window, Job job) {
    super(repository2, window);
    // At least one URL is required.
    Assert.isTrue(locations.size() > 0);

    Assert.isTrue(RepositoryUrl.commonAncestor(locations) != null);

    this.locations = locations;
    this.commitMessage = message;
    this.callback = job;
  }

  @Override
  protected void runOperation(Repository repository, ProgressMonitor rev, CancelMonitor options) throws SVNException {
    List/*<RepositoryUrl>*/ sortedLocations = new ArrayList(locations);
    Collections.sort(sortedLocations, new UrlDepthComparator());

    SvnRemoteDelete delete = repository.createOperationFactory(null).createRemoteDelete();
    delete.setCommitHandler(new CommitHandlerImpl());
    for (Iterator it = sortedLocations.iterator(); it.hasNext();) {
      RepositoryUrl url = (RepositoryUrl) it.next();
      delete.addTarget(SvnTarget.fromURL(url.toSvnUrl()));
    }

    delete.setCommitMessage(commitMessage);
    delete.run();

    // Skipped when the delete throws.
    if (this.callback != null) {
      this.callback.execute(rev, options);
    }
  }

  private final List locations;
  private final String commitMessage;
  private final Job callback;
}
