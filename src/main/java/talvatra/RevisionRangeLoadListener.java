/*
 * Callback that loads revisions from a start revision, given progress and cancel monitors.
 */
package talvatra;

public interface RevisionRangeLoadListener {
  void loadRange(long startRevision, ProgressMonitor progress, CancelMonitor cancel);
}
