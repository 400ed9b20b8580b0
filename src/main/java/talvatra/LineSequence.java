/*
 * Presents two revisions' annotated lines as input for the differ: the size of each side and a
 * match test by index.
 */
package talvatra;

import java.util.List;

final class LineSequence implements DiffSequence {
    private final AnnotatedLine[] oldLines;
    private final AnnotatedLine[] newLines;
    private final Long revision;

    LineSequence(final List oldLines, final List newLines, final Long revision) {
        this.revision = revision;

        this.oldLines = (AnnotatedLine[])oldLines.toArray(new AnnotatedLine[oldLines.size()]);
        this.newLines = (AnnotatedLine[])newLines.toArray(new AnnotatedLine[newLines.size()]);
    }

    public int oldSize() {
        return oldLines.length;
    }

    public int newSize() {
        return newLines.length;
    }

    /**
     * Two lines match only if both or neither come from the given revision and their keys are
     * equal. For example, with revision 7, an old line from 5 and a new line from 7 never match,
     * even with the same key.
     */
    public boolean linesMatch(final int oldIndex, final int newIndex) {
        if (CompareUtil.equalsNullSafe(((AnnotatedRevision)oldLines[oldIndex].getLine().getRevision()).getRevisionNumber(), revision) != CompareUtil.equalsNullSafe(((AnnotatedRevision)newLines[newIndex].getLine().getRevision()).getRevisionNumber(), revision)) {
            return false;
        }

        return oldLines[oldIndex].getLine().getKey().equals(newLines[newIndex].getLine().getKey());
    }
}
