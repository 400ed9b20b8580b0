package talvatra;

/**
 * Builds the label under which the transactions view shows a working copy root: the root
 * directory's name.
 */
final class LabelBuilder {
    private LabelBuilder() {
    }

    /**
     * The name of the root; a root with selected files still shows its own name.
     */
    public static String buildLabel(Object root, FileSet selectedItems) {
        if (root instanceof LogEntry3) {
            return ((LogEntry3) root).getEntryPath().getFile().getName();
        }
        return root != null ? String.valueOf(root) : null;
    }
}
