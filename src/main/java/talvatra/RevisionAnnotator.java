/*
 * Collects annotation results into a RevisionHistory. revisionReceived is fed log entries first;
 * it maps each revision number to an AnnotatedRevision and updates the current file URL whenever
 * PegResolver resolves a new location. The annotate callbacks then look up revisions in that map,
 * so each revision number they report must already be present. handleRevision marks the revision
 * whose lines follow, and handleLine adds lines to it. When displayAllRevisions is set, handleEOF
 * links those lines to the previous revision's lines.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.wc.ISVNAnnotateHandler;

final class RevisionAnnotator implements ISVNAnnotateHandler, LogEntryHandler {
    /**
     * Passed to every addLine call so that output can reuse equal entries.
     */
    private final LineEntryCache lineCache = new LineEntryCache();

    /**
     * Keyed by Long revision number. The null key holds a revision with no file and no log entry,
     * which is used for negative revision numbers.
     */
    private final Map revisionsById = new HashMap();
    private final RevisionHistory output;
    private final boolean displayAllRevisions;

    private final DateFormat dateFormat;
    private final RepositoryUrl fileSource;

    /**
     * Updated in revisionReceived whenever an entry resolves to a new location.
     */
    private RepositoryUrl currentFile;
    /**
     * Both previousRevision and currentRevision advance in handleRevision; previousRevision is
     * null until the second revision arrives.
     */
    private AnnotatedRevision previousRevision;
    private AnnotatedRevision currentRevision;

    public RevisionAnnotator(final RepositoryUrl currentFile, final RevisionHistory output, final boolean displayAllRevisions, final DateFormat dateFormat, final RepositoryUrl fileSource) {
        this.currentFile = currentFile;
        this.output = output;
        this.displayAllRevisions = displayAllRevisions;
        this.dateFormat = dateFormat;
        this.fileSource = fileSource;

        revisionsById.put(null, new AnnotatedRevision(null, null));
    }

    public void revisionReceived(final LogEntry entry) {
        final RawLogEntry logEntry = new RawLogEntry(entry, fileSource);

        // Each revision records the file URL in effect before this entry's resolution is applied.
        revisionsById.put(new Long(entry.getRevision()), new AnnotatedRevision(currentFile, logEntry));

        final PegLocation location = new PegResolver(logEntry).resolveFrom(currentFile);
        if (location != null) {
            currentFile = location.getUrl();
        }
    }

    public void handleLine(final Date date, final long revision, final String author, final String line) {
        // The short form forwards with null merge fields and line number 0.
        handleLine(date, revision, author, line, null, 0, null, null, 0);
    }

    public void handleLine(final Date date, final long revision, final String author, final String line, final Date mergeDate, final long mergeRevision, final String mergeAuthor, final String mergePath, final int lineNumber) {
        // A negative revision maps to the null-key entry; a non-negative number never received
        // through revisionReceived fails the check.
        final AnnotatedRevision lineRevision = (AnnotatedRevision)Preconditions.checkNotNull(revisionsById.get(revision >= 0 ? new Long(revision) : null));

        final String dateString = date != null ? dateFormat.format(date) : null;

        final LineEntry entry = new LineEntry(lineRevision, author, date, dateString, line, lineNumber);
        // The line is stored under the revision being annotated, while the entry itself carries
        // the revision that last changed the line.
        output.addLine(currentRevision, entry, lineCache);
    }

    public boolean handleRevision(final Date date, final long revision, final String author, final File contents) {
        previousRevision = currentRevision;
        currentRevision = (AnnotatedRevision)Preconditions.checkNotNull(revisionsById.get(revision >= 0 ? new Long(revision) : null));
        // Every call returns displayAllRevisions to the annotate caller.
        return displayAllRevisions;
    }

    public void handleEOF() {
        // There is nothing to link for the first revision, or when displayAllRevisions is off.
        if (previousRevision == null || !displayAllRevisions) {
            return;
        }

        final List previous = output.linesOf(previousRevision);
        final List current = output.linesOf(currentRevision);
        alignLines(previous, current, currentRevision);
    }

    /**
     * Diffs the two revisions' line lists through LineSequence, then walks both lists in step.
     * Lines before the next diff block are paired one to one; each diff block links its lines
     * spread across both sides.
     */
    private static void alignLines(final List previousLines, final List currentLines, final AnnotatedRevision currentRevision) {
        final DiffSequence sequence = new LineSequence(previousLines, currentLines, currentRevision.getRevisionNumber());

        final Differ differ = new Differ(sequence, new DiffHeuristic(sequence));
        final List blocks;
        try {
            blocks = differ.diff();
        } catch (DiffException ex) {
            throw new ConsistencyException(ex);
        }

        int oldPos = 0;
        int newPos = 0;
        int blockIndex = 0;
        // Null when the diff found no blocks.
        DiffBlock currentBlock = blocks.size() > 0 ?  (DiffBlock)blocks.get(blockIndex) : null;
        while (oldPos < previousLines.size() || newPos < currentLines.size()) {
            if (currentBlock == null || oldPos < currentBlock.oldStart()) {
                // Outside a block both positions advance together, so the new side must also lie
                // before the block's start.
                Preconditions.checkState(currentBlock == null || newPos < currentBlock.newStart());
                linkLine((AnnotatedLine)previousLines.get(oldPos), (AnnotatedLine)currentLines.get(newPos));

                oldPos++;
                newPos++;
                continue;
            }

            final int oldLength = currentBlock.oldLength();
            final int newLength = currentBlock.newLength();

            // spread the lines of a changed block proportionally over both sides
            if (previousLines.size() > 0 && currentLines.size() > 0) {
                final int maxLength = Math.max(oldLength, newLength);

                for (int i = 0; i < maxLength; i++) {
                    // Clamping to the list bounds makes a zero-length side, or a block at the end
                    // of a list, still pick an existing line.
                    final int oldIndex = Math.max(0, Math.min(previousLines.size() - 1, oldPos + Rounding.round((double)oldLength * i / maxLength)));
                    final int newIndex = Math.max(0, Math.min(currentLines.size() - 1, newPos + Rounding.round((double)newLength * i / maxLength)));

                    linkLine((AnnotatedLine)previousLines.get(oldIndex), (AnnotatedLine)currentLines.get(newIndex));
                }
            }

            // Skips past the whole block on both sides before moving to the next block.
            oldPos += oldLength;
            newPos += newLength;

            blockIndex++;
            currentBlock = blockIndex < blocks.size() ? (DiffBlock)blocks.get(blockIndex) : null;
        }
    }

    /**
     * Sets both directions, so each pair stays consistent from either side.
     */
    private static void linkLine(final AnnotatedLine previous, final AnnotatedLine current) {
        previous.setNext(current);
        current.setPrevious(previous);
    }
}
