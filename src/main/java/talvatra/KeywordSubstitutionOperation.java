/*
 * Query that reads the working-copy svn:keywords property of each selected path and hands the
 * outcome to a KeywordSubstitutionHandler. collectKeywords feeds each property to a
 * KeywordSettingsCollector under a progress iterator and checks for cancellation before each read.
 * The collected set becomes the dialog's initial values. It is null when the collector reports no
 * settings or the query limit runs out, and then the dialog starts every field at Don't change.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class KeywordSubstitutionOperation extends QueryBase {
  final List paths;
  final Context context;

  public KeywordSubstitutionOperation(@NotNull final List paths, @NotNull final Context context) {
    super(context.getParentWindow());
    this.paths = paths;
    this.context = context;
  }

  @Override
  protected WindowTask createTask(@NotNull final Repository repository, @NotNull final Target target,
                                   @NotNull final ConflictListener listener, @NotNull final ParentWindow window,
                                   @NotNull final ProgressMonitor monitor, @NotNull final CancelMonitor cancel) {
    final TriStateFlagSet settings = collectKeywords(repository, monitor, cancel);
    return new KeywordSubstitutionHandler(this, settings);
  }

  private TriStateFlagSet collectKeywords(final Repository repository, final ProgressMonitor monitor,
                                          final CancelMonitor cancelMonitor) {
    final KeywordSettingsCollector collector = new KeywordSettingsCollector();

    // gives up (no common settings) once too many files have been queried
    int collectLimit = 100;
    for (final ProgressIterator iterator = new ProgressIterator(paths, monitor, "Querying {0}"); iterator.hasNext();) {
      ProgressHelper.checkCancelled(cancelMonitor);
      collector.accept(PropertiesTask.getProperty(iterator.next(), "svn:keywords", SVNRevision.WORKING, repository));
      // A false result stops the scan and returns null.
      if (!collector.hasSettings()) {
        return null;
      }
      // The limit is checked after the path has been merged and holds 101 minus k at path k. Up to
      // 100 paths therefore give a result, while the 101st path is queried and then null is
      // returned.
      if (collectLimit <= 0) {
        return null;
      }
      collectLimit--;
    }

    return collector.getSettings();
  }
}
