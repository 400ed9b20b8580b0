/*
 * Runnable, queued once a diff summary has finished, that opens a compare view on the collector's
 * root node with the given context.
 */
package talvatra;

final class ShowResultsTask implements Runnable {
  final DiffStatusCollector collector;
  final CompareContext compareContext;

  ShowResultsTask(DiffStatusCollector collector, CompareContext compareContext) {
    this.collector = collector;
    this.compareContext = compareContext;
  }

  public void run() {
    DiffNode root = collector.getRoot();
    CompareView.show(root, compareContext);
  }
}
