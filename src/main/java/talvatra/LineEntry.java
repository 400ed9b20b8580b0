package talvatra;

import java.util.Date;

/**
 * One annotated line of a file: its text and number and the revision, author and date that last
 * changed it.
 */
final class LineEntry {
    private final AnnotatedRevision revision;
    private final String author;
    private final Date date;
    private final String dateText;
    private final String text;
    private final int lineNumber;

    LineEntry(AnnotatedRevision revision, String author, Date date, String dateText, String text, int lineNumber) {
        this.revision = revision;
        this.author = author;
        this.date = date;
        this.dateText = dateText;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    /**
     * The revision that last changed the line.
     */
    AnnotatedRevision getRevision() {
        return revision;
    }

    /**
     * Null when the revision has no author.
     */
    String getAuthor() {
        return author;
    }

    /**
     * Null when the revision has no date.
     */
    Date getDate() {
        return date;
    }

    String getDateText() {
        return dateText;
    }

    /**
     * The text of the line.
     */
    String getMessage() {
        return text;
    }

    int getLineNumber() {
        return lineNumber;
    }

    /**
     * The line number, under which the line is found in its file's line table.
     */
    Object getKey() {
        return Integer.valueOf(lineNumber);
    }

    @Override
    public String toString() {
        return text;
    }
}
