/*
 * Deduplicates LineEntry objects by grouping them by key. A line whose key and revision number
 * match a stored line is replaced by that stored instance.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

final class LineEntryCache {
    private final MultiMap lineGroups = new MultiMap();

    public LineEntryCache() {

    }

    /**
     * Null revision numbers match each other through equalsNullSafe. A line that matches nothing
     * is stored and returned as is.
     */
    public LineEntry deduplicate(final LineEntry line) {
        for (final Iterator i = ((Set)lineGroups.get(line.getKey())).iterator(); i.hasNext(); ) {
            final LineEntry testLine = (LineEntry)i.next();
            if (CompareUtil.equalsNullSafe(((AnnotatedRevision)testLine.getRevision()).getRevisionNumber(), ((AnnotatedRevision)line.getRevision()).getRevisionNumber())) {
                return testLine;
            }
        }

        lineGroups.put(line.getKey(), line);
        return line;
    }
}
