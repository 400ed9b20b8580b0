/*
 * Turns raw log entries into LogEntry2 objects, newest-relative order decided by
 * RawLogEntryComparator(true). While walking the sorted list it tracks the current path and peg
 * path, moving them to the locations each entry reports. Child entries are converted recursively;
 * the nested results carry no path or base path.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LogEntryBuilder
{
  public static List build(final List logEntries, final LogTarget config)
  {
    return buildTree(logEntries, config, false);
  }


  private static List buildTree(final List logEntries,
                                final LogTarget config,
                                final boolean recursed)
  {
    // Sorting works on a copy, so the caller's list keeps its order.
    final List entries = new ArrayList(logEntries);

    Collections.sort(entries,
                     new RawLogEntryComparator(true));

    final List result = new ArrayList();

    RepositoryUrl path = config.getLocation().getUrl();
    RepositoryUrl basePath = config.getPegRevision();

    for (Object entry1 : entries)
    {
      final RawLogEntry entry = (RawLogEntry)entry1;
      final List ps = entry.getChangedPaths();
      
      final RawLogEntryWrapper wrapper =
        new RawLogEntryWrapper(entry);
      // The next path is looked up now but applied only after this entry is built, so the entry
      // keeps the path in effect before the move.
      PegLocation pl = wrapper.findLocation(path);
      final RepositoryUrl nextPath = (pl != null) ? pl.getUrl() : null;

      boolean branched = false;
      // An entry is marked branched as soon as any of its changed paths lies under the current
      // path.
      for (final ChangedPath pr : (List<ChangedPath>)ps)
      {
        if (path.isAncestorOf(pr.getPath()))
        {
          branched = true;
          break;
        }
      }

      final List snes = buildTree(entry.getChildEntries(), config, true);
      // Nested entries (recursed) get null path and basePath; only top-level entries carry the
      // tracked locations.
      result.add(new LogEntry2(!recursed ? path : null,
                               !recursed ? basePath : null,
                               entry,
                               branched,
                               snes));

      if (nextPath != null)
      {
        path = nextPath;
      }
      // basePath moves only when the entry reports a location for it; otherwise it stays
      // unchanged.
      pl = wrapper.findLocation(basePath);
      basePath = (pl != null) ? pl.getUrl() : basePath;
    }

    return result;
  }
}
