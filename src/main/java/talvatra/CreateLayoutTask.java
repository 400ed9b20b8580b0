/*
 * Creates a folder path in the repository in one remote mkdir commit, optionally with trunk,
 * branches and tags below it, and then runs an optional follow-up job with the same monitors. Each
 * repository path is resolved against the location given to the constructor to form its target
 * URL.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnRemoteMkDir;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Creates the directories of a repository path, optionally with trunk, branches and tags directories underneath.
 */
public final class CreateLayoutTask extends SvnOperation {


  public CreateLayoutTask(RepositoryUrl repositoryUrl, RepositoryPath path, boolean includeStandardDirs,
                          String commitMessage, @NotNull Repository2 repository2, @NotNull ParentWindow window, Job postAction) {
    super(repository2, window);
    this.location = repositoryUrl;
    this.url = path;
    this.includeStandardDirs = includeStandardDirs;
    this.commitMessage = commitMessage;
    this.callback = postAction;
  }


  @Override
  protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
    List/*<RepositoryPath>*/ paths = new ArrayList(FileNameFormatter.pathsOf(this.url));
    // The repository root itself can't be created, so it is taken out of the list.
    paths.remove(RepositoryPath.ROOT);
    if (this.includeStandardDirs) {
      // The three folders sit directly under the target path, so /p gives /p/trunk, /p/branches
      // and /p/tags.
      paths.add(RepositoryPath.join(this.url, "trunk"));
      paths.add(RepositoryPath.join(this.url, "branches"));
      paths.add(RepositoryPath.join(this.url, "tags"));
    }

    SvnRemoteMkDir remoteMkDir = repository.createOperationFactory(null).createRemoteMkDir();
    // Intermediate folders are created as needed, and every target goes into the single commit
    // with the given message.
    remoteMkDir.setMakeParents(true);
    remoteMkDir.setCommitMessage(this.commitMessage);

    for (Iterator it = paths.iterator(); it.hasNext();) {
      RepositoryPath path = (RepositoryPath) it.next();
      RepositoryUrl target = location.resolve(path);
      remoteMkDir.addTarget(SvnTarget.fromURL(target.toSvnUrl()));
    }

    remoteMkDir.run();

    // Reached only when run() returns normally; an SVNException from the commit skips the job.
    if (this.callback != null) {
      this.callback.execute(monitor, cancelMonitor);
    }
  }

  private final RepositoryUrl location;
  private final RepositoryPath url;
  private final String commitMessage;
  private final boolean includeStandardDirs;
  private final Job callback;
}
