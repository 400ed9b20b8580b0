/*
 * Holds a list of root log entries and returns those that pass the mainline and path filters,
 * walking every entry's children too.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class LogEntryList implements LogEntryCollection {
  private final List entries = new ArrayList();
  private boolean onlyMainline;

  @NotNull
  public List getFilteredEntries(String filterText, boolean pathsOmitLidingSlash) {
    // Otherwise returns a new list with each entry and descendant that passes both filters, in
    // breadth-first order.
    if (entries == null)
      return Collections.emptyList();

    PathMatcher matcher = PathMatchers.create(pathsOmitLidingSlash, true, true);

    // A null filter text means no path filter, so every entry passes the path test.
    PathMatch pathMatch = filterText != null ? matcher.match(filterText) : null;

    List filteredEntries = new ArrayList(entries.size());

    // Breadth-first walk: removing from the front and adding children at the back visits the roots
    // first, then each level of children.
    List todo = new ArrayList(entries);
    Set fromChild = new HashSet();

    while (todo.size() > 0) {
      LogEntry2 entry = (LogEntry2)todo.remove(0);

      todo.addAll(entry.getChildren());
      // Children are recorded before they are visited. In mainline mode a child therefore passes
      // even when it is not from a branch.
      fromChild.addAll(entry.getChildren());

      // An entry is kept when it passes the mainline test and its base path or path, normalized,
      // matches the filter.
      if ((!onlyMainline || entry.isFromBranch() || fromChild.contains(entry))
          && (pathMatch == null || pathMatch.matches(StringUtils.normalize(String.valueOf(entry.getBasePath()))) || pathMatch.matches(StringUtils.normalize(String.valueOf(entry.getPath())))))
        filteredEntries.add(entry);
    }

    return filteredEntries;
  }

  public List getEntries() {
    return Collections.unmodifiableList(entries);
  }

  public void setEntries(List entries) {
    // The given entries are copied in, so later changes to the caller's list do not affect this
    // one.
    this.entries.clear();
    this.entries.addAll(entries);
  }

  public boolean isOnlyMainline() {
    return onlyMainline;
  }

  public void setOnlyMainline(boolean onlyMainline) {
    this.onlyMainline = onlyMainline;
  }
}
