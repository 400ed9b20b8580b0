/*
 * Background job that removes each selected entry in turn: rejected URLs through removeRejected,
 * real caches through removeEntry with progress and cancel reporting. After each successful
 * removal it posts a RefreshEntryTask through Initializer.invokeLater to drop that row from the
 * table model.
 */
package talvatra;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;

class RemoveCacheJob implements Job {
  private final Set items;

  private final ParentWindow parentWindow;

  private final LogCache2 source;

  final ListModel2 model;

  public RemoveCacheJob(final ParentWindow parentWindow,
                        final LogCache2 source, final ListModel2 model, final Set items) {
    this.items = items;
    this.parentWindow = parentWindow;
    this.source = source;
    this.model = model;
  }

  public void execute(@NotNull final ProgressMonitor monitor,
                      @NotNull final CancelMonitor cancel) {
    final Iterator changes = new ChangeIterator(this.items, monitor);

    for (; changes.hasNext();) {
      final CacheEntry entry = (CacheEntry) changes.next();

      monitor.setStatus("Removing "
                         + Formatter.PATH.format(entry.getUrl()));

      if (entry.getCacheEntry() == null) {
        this.source.removeRejected(entry.getUrl());
      } else {
        try {
          this.source.removeEntry(entry.getCacheEntry(), new ProgressLogger(
            monitor, cancel, ""));
        } catch (final IOException e) {
          // Stops the whole job: entries already removed have their refreshes queued, while the
          // rest stay in the table.
          ErrorReporter.reportIOException(e, this.parentWindow,
            SvnOperation.log);
          return;
        } catch (final SVNCancelException e) {
          // Canceled
          return;
        }
      }
      // Posted only after success, so an entry that failed or was cancelled keeps its row.
      Initializer.invokeLater(new RefreshEntryTask(this, entry));
    }
  }
}
