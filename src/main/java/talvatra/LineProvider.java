/*
 * Builds the gutter texts of annotated lines. A label joins an optional line number, the revision
 * number and the author; the tool tip comes from the formatter; a placeholder label sized from the
 * log's longest author name sets the gutter width.
 */
package talvatra;

/**
 * The gutter texts of the annotate view: for each line its number, revision and author, and the
 * revision's details as tool tip.
 */
final class LineProvider {
    private final FileLines options;
    private final LogStatistics statistics;
    private final AnnotationFormatter formatter;

    LineProvider(FileLines options, LogStatistics statistics, AnnotationFormatter formatter) {
        this.options = options;
        this.statistics = statistics;
        this.formatter = formatter;
    }

    FileLines getOptions() {
        return options;
    }

    String getLabel(LineEntry line) {
        AnnotatedRevision revision = line.getRevision();
        // A missing revision or author yields an empty part, but both separators stay.
        String number = revision != null ? revision.getRevisionNumberText() : "";
        String author = line.getAuthor() != null ? line.getAuthor() : "";
        return (options.isLineNumbers() ? line.getLineNumber() + 1 + "  " : "") + number + "  " + author;
    }

    String getToolTip(LineEntry line) {
        // Null when the line has no revision, so no tool tip is shown.
        return line.getRevision() != null ? formatter.buildTooltipHtml(line.getRevision()) : null;
    }

    /**
     * The longest label, for the gutter width.
     */
    String getWidestLabel(int lineCount) {
        int authorLength = 0;
        for (Object author : statistics.getAuthors()) {
            authorLength = Math.max(authorLength, ((String) author).length());
        }
        StringBuilder label = new StringBuilder(options.isLineNumbers() ? String.valueOf(lineCount) + "  " : "");
        // Adds eight wide characters beyond the longest author length; with authors of 5 and 9
        // characters and 120 lines, the label is "120  " and 17 W's.
        for (int i = 0; i < 8 + authorLength; i++) {
            label.append('W');
        }
        return label.toString();
    }
}
