/*
 * Query that reads the working-copy svn:mime-type of the given files and hands their common type,
 * or null, to a MimeTypeChangeAction. files and context are package-visible because that action
 * reads them.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class MimeTypeQuery extends QueryBase {
  final List files;
  final Context context;

  public MimeTypeQuery(@NotNull final List files, @NotNull final Context context) {
    super(context.getParentWindow());

    this.files = files;
    this.context = context;
  }

  @Override
  protected WindowTask createTask(@NotNull final Repository repository,
                                      @NotNull final Target target,
                                      @NotNull final ConflictListener conflictListener,
                                      @NotNull final ParentWindow parentWindow,
                                      @NotNull final ProgressMonitor progressMonitor,
                                      @NotNull final CancelMonitor cancelMonitor) {
    // The query runs before the dialog is built, so the dialog opens with the common type
    // preselected.
    final MimeType mimeType = queryMimeType(repository, target, progressMonitor, cancelMonitor);
    return new MimeTypeChangeAction(this, mimeType);
  }

  @SuppressWarnings({"ConstantConditions"})
  private MimeType queryMimeType(final Repository repository,
                                 final Target target,
                                 final ProgressMonitor progressMonitor,
                                 final CancelMonitor cancelMonitor) {
    final MimeTypeCollector mimeTypeCollector = new MimeTypeCollector();

    // beyond the limit no common type is offered
    final int limit = 100;
    // Counts down once per file: with 101 files, the 101st iteration finds counter at 0 and
    // returns null.
    int counter = limit;
    for (final Iterator i = new ProgressIterator(files, progressMonitor, "Querying {0}"); i.hasNext();) {
      // Checked once per file, before the property is read.
      ProgressHelper.checkCancelled(cancelMonitor);
      if (counter <= 0) {
        return null;
      }
      counter--;
      final EntryPath file = (EntryPath) i.next();
      final PropertyData propertyData = PropertiesTask.getProperty(file, "svn:mime-type", SVNRevision.WORKING, repository);
      mimeTypeCollector.accept(propertyData);
      // The first mismatch ends the scan with null, so no type is preselected.
      if (!mimeTypeCollector.checkConsistent()) {
        return null;
      }
    }

    // With no files the loop never runs, and the collector's untouched common type, null, is
    // returned.
    return mimeTypeCollector.getCommonType();
  }
}
