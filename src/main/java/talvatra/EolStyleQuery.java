/*
 * Background query that reads svn:eol-style for each selected file at the WORKING revision and
 * decides which style to preset. createTask folds the values through an EolStyleTracker and uses a
 * common style as it is, or else the default given to the constructor. The resulting
 * EolStyleChangeTask reads files and repository directly from this object, which is why they are
 * package-visible.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.SVNRevision;

final class EolStyleQuery extends QueryBase {
  final List files;
  final Context repository;
  private final EolStyle defaultStyle;

  public EolStyleQuery(List files, Context context, EolStyle defaultStyle) {
    super(context.getParentWindow());
    if(files == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else if(defaultStyle == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    } else {
      this.files = files;
      this.repository = context;
      this.defaultStyle = defaultStyle;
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
      // A null result (mixed styles, too many files, or an empty list) falls back to defaultStyle.
      EolStyle queried = this.queryEolStyle(repository, progress, cancel);
      EolStyle style = queried != null?queried:this.defaultStyle;
      return new EolStyleChangeTask(this, style);
    }
  }

  // Returns the style shared by all files, or null if they differ or there are too many to check.
  private EolStyle queryEolStyle(Repository repository, ProgressMonitor progress, CancelMonitor cancel) {
    EolStyleTracker tracker = new EolStyleTracker();
    // The check runs before the decrement, so it first sees -1 on the 102nd file: up to 101
    // agreeing files yield their style, and longer lists yield null.
    int remaining = 100;
    ProgressIterator iterator = new ProgressIterator(this.files, progress, "Querying {0}");

    while(iterator.hasNext()) {
      // Cancellation is checked before every property read, so a cancel stops the loop before the
      // next file.
      ProgressHelper.checkCancelled(cancel);
      PropertyData data = PropertiesTask.getProperty(iterator.next(), "svn:eol-style", SVNRevision.WORKING, repository);
      tracker.accept(data);
      if(!tracker.advance()) {
        return null;
      }

      if(remaining < 0) {
        return null;
      }

      --remaining;
    }

    return tracker.getCurrent();
  }
}
