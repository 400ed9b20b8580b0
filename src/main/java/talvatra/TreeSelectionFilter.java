package talvatra;

/**
 * Lets the repository browser's table show only nodes that have text to show; the placeholder
 * that stands for a directory being read is left out.
 */
final class TreeSelectionFilter implements RowFilter {
    private final TreeSource source;

    private TreeSelectionFilter(TreeSource source) {
        this.source = source;
    }

    public static TreeSelectionFilter create(TreeSource source) {
        return new TreeSelectionFilter(source);
    }

    public boolean accept(Object row) {
        return !(row instanceof ScanningNode) && source.getText(row) != null;
    }
}
