/*
 * Rebuilds sorted sets of revisions, authors and dates from a list of log entries, and counts
 * entries per author. Callers get read-only views of these. getAuthorsSortedByCount orders the
 * counted authors with AuthorComparator, which reads authorCounts directly through package access.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Summary information about a log.
 */
public final class LogStatistics {

  /**
   * TreeSets drop duplicates, so many entries sharing a revision, author or date give one element
   * each. Revisions are ordered through Comparable.
   */
  private final SortedSet<Revision> revisions = new TreeSet<Revision>();
  private final SortedSet<String> authors = new TreeSet<String>();
  private final SortedSet<Date> dates = new TreeSet<Date>();
  /**
   * Package-visible so that AuthorComparator can read it. Its keys are exactly the non-null
   * authors in the authors set.
   */
  final Map<String, Integer> authorCounts = new HashMap<String, Integer>();

  /**
   * The unmodifiable wrapper is a live view, so a later update changes what a previously returned
   * set shows.
   */
  public SortedSet<Revision> getRevisions() {
    return Collections.unmodifiableSortedSet(revisions);
  }

  public SortedSet<String> getAuthors() {
    return Collections.unmodifiableSortedSet(authors);
  }

  public List<String> getAuthorsSortedByCount() {
    // The keys are copied so the sort leaves the map untouched. The returned list is a fixed
    // snapshot.
    ArrayList<String> arrayList = new ArrayList<String>(authorCounts.keySet());
    Collections.sort(arrayList, new AuthorComparator(this));
    return Collections.unmodifiableList(arrayList);
  }

  public SortedSet<Date> getDates() {
    return Collections.unmodifiableSortedSet(dates);
  }

  /**
   * Replaces all previous statistics, and an empty list leaves everything empty. Elements must be
   * LineEntry. Every revision is kept. A null date or author is left out of that set, and a null
   * author is not counted.
   */
  public void update(List entries) {
    int maxRevision = 0;
    int maxAuthor = 0;
    int maxMessage = 0;
    revisions.clear();
    authors.clear();
    dates.clear();
    authorCounts.clear();
    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      LineEntry logEntry = (LineEntry) iterator.next();
      // Every entry must have a revision with a label, since both are dereferenced without a
      // check.
      Revision revision = logEntry.getRevision();
      revisions.add(revision);
      maxRevision = Math.max(maxRevision, revision.getLabel().length());
      Date date = logEntry.getDate();
      if (date != null) {
        dates.add(date);
      }
      String message = logEntry.getMessage();
      if (message != null) {
        maxMessage = Math.max(maxMessage, message.length());
      }
      String author = logEntry.getAuthor();
      if (author != null) {
        authors.add(author);
        countAuthor(author);
        maxAuthor = Math.max(maxAuthor, author.length());
      }
    }
  }

  private void countAuthor(String author) {
    // The first sighting stores 1 and each later one adds 1, so an author on three entries ends at
    // 3.
    Integer integer = (Integer) authorCounts.get(author);
    if (integer == null) {
      integer = new Integer(1);
    } else {
      integer = new Integer(integer.intValue() + 1);
    }
    authorCounts.put(author, integer);
  }
}
