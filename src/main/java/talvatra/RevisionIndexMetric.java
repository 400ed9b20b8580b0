/*
 * Measures a revision by its position among the log's sorted revisions, divided by how many there
 * are.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class RevisionIndexMetric implements ColorMetric {
  private final Map<Revision, Integer> indexByRevision = new HashMap<Revision, Integer>();

  public float measure(LineEntry logEntry) {
    // Four revisions give 0, 0.25, 0.5 and 0.75, so the last never reaches 1. A revision missing
    // from the map fails when its null Integer is unboxed.
    return (float) ((Integer) indexByRevision.get(logEntry.getRevision())).intValue() /
      indexByRevision.size();
  }

  public void update(LogStatistics logStatistics) {
    indexByRevision.clear();
    int index = 0;
    for (Iterator iterator = logStatistics.getRevisions().iterator(); iterator.hasNext();) {
      Revision revision = (Revision) iterator.next();
      indexByRevision.put(revision, new Integer(index));
      index++;
    }

  }
}
