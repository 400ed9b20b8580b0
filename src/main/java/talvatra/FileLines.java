package talvatra;

/**
 * How the annotate view shows the file's lines: whether the gutter shows line numbers and the
 * width of a tab.
 */
final class FileLines {
    private final boolean lineNumbers;
    private final int tabSize;

    private FileLines(boolean lineNumbers, int tabSize) {
        this.lineNumbers = lineNumbers;
        this.tabSize = tabSize;
    }

    /**
     * A copy of the options; the defaults (line numbers, tabs of 4) for null.
     */
    static FileLines of(FileLines options) {
        return options != null ? new FileLines(options.lineNumbers, options.tabSize) : new FileLines(true, 4);
    }

    boolean isLineNumbers() {
        return lineNumbers;
    }

    int getTabSize() {
        return tabSize;
    }
}
