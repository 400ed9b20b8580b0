/*
 * Remove action for the cache table. It is allowed when the base rules pass and at least one row
 * is selected. When performed, it asks for confirmation and then runs a RemoveCacheJob in a
 * progress dialog for all selected entries.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class CacheSelectionAction extends TableAction {
  private final ListModel2 model;

  private final ParentWindow parentWindow;

  private final AppContext jobs;

  private final LogCache2 source;

  public CacheSelectionAction(final @NotNull Selection3 selection, final ListModel2 model,
      final @NotNull ParentWindow parentWindow, final @NotNull AppContext jobs, final LogCache2 source) {
    super(selection);
    this.model = model;
    this.parentWindow = parentWindow;
    this.jobs = jobs;
    this.source = source;
    setLabel(LogCacheMessages.removeTitle());
    selection.addListener(this);
  }

  /**
   * Only non-emptiness is checked on top of the base rules, so selections that mix caches and
   * rejected URLs are allowed.
   */
  protected boolean accepts(final @NotNull Selection3 items) {
    return super.isAllowed(items) && items.isNotEmpty();
  }

  /**
   * This is the action's body despite its name: perform routes here with the current selection,
   * and nothing runs if the user declines.
   */
  protected void onSelectionChanged(final @NotNull Selection3 items) {
    final Set tasks = items.getSelectedItems();
    if (!confirmRemoval(tasks)) {
      return;
    }
    // The job receives the whole selected set, rejected URLs included.
    ProgressDialogs.run(new RemoveCacheJob(this.parentWindow, this.source, this.model, tasks), this.jobs,
        "Please wait", true, this.parentWindow);
  }

  // Asks only once, and only if a real cache (not a rejected URL) is selected.
  private boolean confirmRemoval(final Set tasks) {
    // Example: selecting two caches and one rejected URL shows one prompt, while selecting only
    // rejected URLs shows none and returns true.
    boolean confirm = false;

    for (final Iterator all = tasks.iterator(); all.hasNext();) {
      final CacheEntry entry = (CacheEntry) all.next();
      if (entry.getCacheEntry() == null) {
        continue;
      }
      if (confirm) {
        continue;
      }

      if (Dialogs.confirm(LogCacheMessages.removeTitle(),
          LogCacheMessages.removeMessage(),
          LogCacheMessages.removeAction(), LogCacheMessages.removeTitle(),
          false, this.parentWindow)) {
        confirm = true;
      } else {
        // A single decline cancels the whole removal, rejected URLs included.
        return false;
      }
    }
    return true;

  }

  @Override
  protected void perform(final Object argument) {
    // The argument must be a Selection3; any other type throws ClassCastException.
    onSelectionChanged((Selection3) argument);
  }

  @Override
  protected boolean isAllowed(Object argument) {
    return accepts((Selection3) argument);
  }
}
