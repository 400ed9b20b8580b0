package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotated lines of a file per revision, as the annotate run reports them: each revision
 * keeps its lines in order, and equal lines of one revision share one LineEntry.
 */
final class RevisionHistory {
    private final Map<AnnotatedRevision, List<AnnotatedLine>> lines = new LinkedHashMap<AnnotatedRevision, List<AnnotatedLine>>();

    /**
     * Appends a line to the revision's lines.
     */
    void addLine(AnnotatedRevision revision, LineEntry entry, LineEntryCache cache) {
        List<AnnotatedLine> revisionLines = lines.get(revision);
        if (revisionLines == null) {
            revisionLines = new ArrayList<AnnotatedLine>();
            lines.put(revision, revisionLines);
        }
        revisionLines.add(new AnnotatedLine(cache.deduplicate(entry), revision));
    }

    /**
     * The revisions that have lines, in the order their first line came.
     */
    Collection getRevisions() {
        return Collections.unmodifiableSet(lines.keySet());
    }

    /**
     * The AnnotatedLines of the revision, in order; empty when it has none.
     */
    List linesOf(AnnotatedRevision revision) {
        List<AnnotatedLine> revisionLines = lines.get(revision);
        return revisionLines != null ? Collections.unmodifiableList(revisionLines) : Collections.EMPTY_LIST;
    }

    /**
     * The index among to's lines of the line that corresponds to line (an index among from's
     * lines), following the links between the revisions' lines; null when there is none.
     */
    Integer restoreLine(int line, AnnotatedRevision from, AnnotatedRevision to) {
        List fromLines = linesOf(from);
        if (line < 0 || line >= fromLines.size() || to == null) {
            return null;
        }
        boolean forward = from == null || from.compareTo(to) < 0;
        AnnotatedLine current = (AnnotatedLine) fromLines.get(line);
        for (int steps = 0; current != null && !to.equals(current.getRevision()) && steps <= lines.size(); steps++) {
            current = forward ? current.getNext() : current.getPrevious();
        }
        int index = current != null ? linesOf(to).indexOf(current) : -1;
        return index >= 0 ? Integer.valueOf(index) : null;
    }

    /**
     * The LineEntries of the revision's lines, in order.
     */
    List linesFor(AnnotatedRevision revision) {
        List result = new ArrayList();
        for (Object line : linesOf(revision)) {
            result.add(((AnnotatedLine) line).getLine());
        }
        return result;
    }
}
