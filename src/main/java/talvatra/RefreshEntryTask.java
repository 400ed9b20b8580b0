/*
 * Drops one entry from the RemoveCacheJob's table model by copying the current snapshot, removing
 * the entry by equals and setting the copy back.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

class RefreshEntryTask implements Runnable {
  final CacheEntry entry;

  final RemoveCacheJob job;

  RefreshEntryTask(final RemoveCacheJob job, final CacheEntry entry) {
    this.job = job;
    this.entry = entry;
  }

  public void run() {
    final List items = new ArrayList(this.job.model.snapshot());
    items.remove(this.entry);
    this.job.model.setItems(items);
  }
}
