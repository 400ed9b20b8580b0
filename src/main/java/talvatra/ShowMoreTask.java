/*
 * SvnOperation that loads more revisions for ShowMoreRevisionsAction and passes the merged list,
 * wrapped in a ShowMoreUpdater, to Initializer.invokeLater.
 */
package talvatra;

import java.util.List;

class ShowMoreTask extends SvnOperation {
  final ShowMoreRevisionsAction action;
  final RevisionItem startEntry;
  final RevisionSpec interval;
  final List entries;

  ShowMoreTask(ShowMoreRevisionsAction action, Repository2 rep, ParentWindow parent, RevisionItem startEntry,
               RevisionSpec interval, List entries) {
    super(rep, parent);
    this.action = action;
    this.startEntry = startEntry;
    this.interval = interval;
    this.entries = entries;
  }

  @Override
  protected void runOperation(Repository _repository, ProgressMonitor progress, CancelMonitor cancel) {
    // With a start entry, loading begins at its revision and is exclusive: entry 350 gives start
    // 350 and exclusive true. Without one, it begins at the target location's revision and is not
    // exclusive.
    long startRevision = startEntry != null ? startEntry.getRevisionInfo().getRevision() : action.target
        .getLocation().getRevision();
    List newEntries = action.loader.loadRevisions(startRevision, startEntry != null, interval, progress, cancel,
        action.parent, entries);
    Initializer.invokeLater(new ShowMoreUpdater(this, newEntries));
  }
}
