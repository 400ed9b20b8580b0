/*
 * Background query that reads svn:executable for each selected file at the WORKING revision and
 * passes the shared value, or null, to an ExecutableChangeTask. The change task reads files and
 * repository directly from this object.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.SVNRevision;

final class ExecutableQuery extends QueryBase {
  final List files;
  final Context repository;

  public ExecutableQuery(List files, Context context) {
    super(context.getParentWindow());
    if(files == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      this.files = files;
      this.repository = context;
    }
  }

  @Override
  protected WindowTask createTask(Repository repository, Target target, ConflictListener listener, ParentWindow parent, ProgressMonitor progress, CancelMonitor cancel) {
    if(repository == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(target == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else if(listener == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    } else if(parent == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    } else if(progress == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    } else if(cancel == null) {
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    } else {
      // There is no default here: a null result reaches the dialog unchanged and preselects
      // Non-Executable.
      Boolean executable = this.queryExecutable(repository, progress, cancel);
      return new ExecutableChangeTask(this, executable);
    }
  }

  // Returns the value shared by all files, or null if they differ or there are too many to check.
  private Boolean queryExecutable(Repository repository, ProgressMonitor progress, CancelMonitor cancel) {
    // The check runs before the decrement, so up to 101 agreeing files give their value and a
    // 102nd file makes the result null; an empty list gives null as well.
    int progressPercentage = 100;
    ProgressIterator iterator = new ProgressIterator(this.files, progress, "Querying {0}");
    ExecutableTracker tracker = new ExecutableTracker();

    while(iterator.hasNext()) {
      // Cancellation is checked before each property read.
      ProgressHelper.checkCancelled(cancel);
      PropertyData data = PropertiesTask.getProperty(iterator.next(), "svn:executable", SVNRevision.WORKING, repository);
      tracker.accept(data);
      if(!tracker.advance()) {
        return null;
      }

      if(progressPercentage < 0) {
        return null;
      }

      --progressPercentage;
    }

    return tracker.getCurrent();
  }
}
