/*
 * Node that pairs one LineEntry with the revision whose content contains it. It is doubly linked
 * to the matching line in the previous and the next revision. The entry and revision are fixed;
 * both links start null, and RevisionAnnotator.linkLine sets both directions at once.
 */
package talvatra;

final class AnnotatedLine {
    private final LineEntry line;
    private final AnnotatedRevision revision;
    private AnnotatedLine previous;
    private AnnotatedLine next;

    public AnnotatedLine(final LineEntry line, final AnnotatedRevision revision) {
        this.line = line;
        this.revision = revision;
    }

    public AnnotatedRevision getRevision() {
        return revision;
    }

    public LineEntry getLine() {
        return line;
    }

    public AnnotatedLine getPrevious() {
        return previous;
    }

    public void setPrevious(final AnnotatedLine previous) {
        this.previous = previous;
    }

    public AnnotatedLine getNext() {
        return next;
    }

    public void setNext(final AnnotatedLine next) {
        this.next = next;
    }
}
