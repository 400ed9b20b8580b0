/*
 * Rebuild action for the cache table, allowed only when the selected item is a real cache rather
 * than a rejected URL. Performing it reads whether the cache is fully cached and what its latest
 * revision is. It then asks for rebuild options and runs a RebuildTask from the chosen start
 * revision in a progress dialog, using a newly created Repository2.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

final class RebuildCacheAction extends TableAction {
  private static final Logger LOG = LoggerFactory.getLogger("talvatra.logcache.rebuild");

  private final ParentWindow parentWindow;

  private final AppContext jobs;

  private final LogCache2 source;

  private final RepoManager repository;

  public RebuildCacheAction(final @NotNull Selection3 selection,
                            final @NotNull ParentWindow parentWindow,
                            final @NotNull AppContext jobs,
                            final LogCache2 source, final RepoManager repository) {
    super(selection);
    this.parentWindow = parentWindow;
    this.jobs = jobs;
    this.source = source;
    this.repository = repository;
    setLabel(LogCacheMessages.rebuildActionName());
    selection.addListener(this);
  }

  protected void rebuild(final @NotNull Selection3 models) {
    // The non-null assertion relies on accepts having allowed only a selected entry with a cache,
    // so cache below is non-null.
    final CacheEntry entry = (CacheEntry) Assert.notNull(models
        .getSelectedItem());
    final LogCache cache = entry.getCacheEntry();
    // If reading fails, the error is reported and full stays false, so the dialog never reports
    // starting with a revision.
    boolean full = false;
    try {
      full = cache.isFullyCached();
    } catch (final IOException e) {
      ErrorReporter.reportIOExceptionIn(e, this.parentWindow, LOG,
          LogCacheMessages.rebuildDialogTitle());
    }
    // Stays -1 when reading fails, and the options dialog then disables Starting with because that
    // option needs a value above 0.
    long latestRevision = -1;
    try {
      latestRevision = cache.getLatestRevision();
    } catch (final IOException e) {
      ErrorReporter.reportIOExceptionIn(e, this.parentWindow, LOG,
          LogCacheMessages.rebuildDialogTitle());
    }
    final RebuildOptionsDialog dialog = new RebuildOptionsDialog(full, latestRevision, this.parentWindow);
    // A cancelled options dialog ends the action without running anything.
    if (!dialog.showModal()) {
      return;
    }
    final long start = dialog.getStartRevision();
    final boolean startingWith = dialog.isStartingWith();
    // Each rebuild gets its own Repository2, which is passed to the task together with the entry's
    // URL pegged at the start revision.
    final Repository2 repository1 = this.repository.createRepository();
    ProgressDialogs.run(new RebuildTask(new PegLocation(entry.getUrl(),
        start), repository1, this.source, startingWith,
        this.parentWindow), this.jobs, "Please wait", true, this.parentWindow);
  }

  protected boolean accepts(final @NotNull Selection3 models) {
    if (!super.isAllowed(models)) {
      return false;
    }
    final CacheEntry entry = (CacheEntry) models.getSelectedItem();
    if (entry == null) {
      return false;
    }
    return entry.getCacheEntry() != null;
  }

  @Override
  protected void perform(final Object argument) {
    rebuild((Selection3) argument);
  }

  @Override
  protected boolean isAllowed(Object argument) {
    return accepts((Selection3) argument);
  }
}
