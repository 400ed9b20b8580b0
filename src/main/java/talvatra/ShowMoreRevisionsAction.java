/*
 * Selection action that lets the user pick an interval and then loads further revisions. Loading
 * starts at the oldest selected revision, or at the target's revision when nothing is selected. A
 * ShowMoreTask queued on the log panel does the loading, using the package-visible loader, target
 * and parent fields. Its ShowMoreUpdater writes the merged list back through propertyController.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class ShowMoreRevisionsAction extends SelectionAction {
  final RevisionLoader2 loader;

  final LogTarget target;
  private final RepositoryCache cache;
  final PropertyPanelController propertyController;
  private final SelectedLocationTarget locationTarget;
  private final LogPanel logPanel;

  final ParentWindow parent;

  public ShowMoreRevisionsAction(LogTarget target, LogModel model, PropertyPanelController propertyController,
                                 RepositoryCache cache, RevisionLoader2 loader, LogPanel logPanel, ParentWindow parent) {
    super(model);
    if (model == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (parent == null) {
      throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
    }
    this.target = target;
    this.propertyController = propertyController;
    this.cache = cache;
    this.loader = loader;
    this.logPanel = logPanel;
    this.locationTarget = new SelectedLocationTarget(cache);
    this.parent = parent;

    model.addListener(this);
  }

  protected boolean isApplicable(LogSelection selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (selection.isRunning() || selection.isCancelled()) {
      return false;
    }

    boolean rc = false;
    // The selection comes from the property controller, not from the LogSelection passed in.
    List selectedEntries = propertyController.getSelectedItems();
    // With nothing selected the action is enabled; otherwise the oldest selected revision must be
    // above 1. A selection of 3, 5 and 9 enables it, while one that includes revision 1 does not.
    if (selectedEntries.isEmpty()) {
      rc = true;
    } else {
      RevisionItem minEntry = (RevisionItem) Collections.min(selectedEntries, new RevisionComparator());
      rc = minEntry.getRevisionInfo().getRevision() > 1L;
    }
    return rc;
  }

  protected void loadMoreRevisions(LogSelection selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    List selectedEntries = propertyController.getSelectedItems();
    // A null minEntry stands for an empty selection, which also keeps Collections.min from
    // throwing on an empty list.
    RevisionItem minEntry = selectedEntries.size() > 0 ? (RevisionItem) Collections.min(selectedEntries,
        new RevisionComparator()) : null;
    LogIntervalDialog d = new LogIntervalDialog(minEntry, locationTarget, cache, parent);
    if (!d.showModal()) {
      return;
    }
    RevisionSpec interval = d.getInterval();

    // The selected entries go with the task as the already held revisions that the loader merges
    // new ones into.
    logPanel.getRunnableManager().handle(
        new ShowMoreTask(this, cache.getRepoManager().createRepository(), parent, minEntry, interval, selectedEntries));
  }

  @Override
  protected void performOn(Object item) { loadMoreRevisions((LogSelection) item); }

  @Override
  protected boolean isApplicable(Object item) { return isApplicable((LogSelection) item); }
}
