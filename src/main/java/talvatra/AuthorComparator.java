/*
 * Orders author names by how many log entries each wrote, reading the per-author counts straight
 * from a LogStatistics object's package-visible map.
 */
package talvatra;

import java.util.Comparator;

class AuthorComparator implements Comparator {

  final LogStatistics stats;

  AuthorComparator(LogStatistics logStatistics) {
    stats = logStatistics;
  }

  /**
   * An author absent from the map counts as zero. Only when the counts are equal does the result
   * come from CompareUtil.compareNullsFirst on the names themselves. For example, two authors with
   * 3 entries each are ordered by name.
   */
  public int compareAuthors(String author1, String author2) {
    Integer int1 = (Integer) stats.authorCounts.get(author1);
    Integer int2 = (Integer) stats.authorCounts.get(author2);
    int count1 = int1 != null ? int1.intValue() : 0;
    int count2 = int2 != null ? int2.intValue() : 0;
    int result = CompareUtil.compareInts(count1, count2);
    if (result != 0) {
      return result;
    } else {
      return CompareUtil.compareNullsFirst(author1, author2);
    }
  }

  public int compare(Object obj, Object obj1) {
    return compareAuthors((String) obj, (String) obj1);
  }

}
