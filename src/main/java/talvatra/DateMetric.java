/*
 * Measures where an entry's date falls between the log's earliest and latest dates, as a fraction.
 * update must run first.
 */
package talvatra;

import java.util.Date;
import java.util.SortedSet;

final class DateMetric implements ColorMetric {
  private Date earliest;
  private Date latest;

  public float measure(LineEntry logEntry) {
    Date date = logEntry.getDate();
    // Returns 0 when the date or a bound is missing, or when all dates are equal, which avoids
    // dividing by zero. For example, earliest 100 ms, latest 300 ms and date 200 ms give 0.5.
    if (date == null || latest == null || earliest == null || latest.getTime() == earliest.getTime())
      return (float) 0.0;
    else
      return (float) (date.getTime() - earliest.getTime()) /
        (float) (latest.getTime() - earliest.getTime());
  }

  public void update(LogStatistics logStatistics) {
    SortedSet sortedSet = logStatistics.getDates();
    earliest = sortedSet.size() > 0 ? (Date) sortedSet.first() : null;
    latest = sortedSet.size() > 0 ? (Date) sortedSet.last() : null;
  }
}
