package talvatra;

/**
 * The presentation a repository browser uses for its nodes.
 */
final class ProviderRegistry {
    private final TreeSource treeSource;

    ProviderRegistry(TreeSource treeSource) {
        this.treeSource = treeSource;
    }

    public TreeSource getTreeSource() {
        return treeSource;
    }

    /**
     * The browser's extra file column, hidden at first: the revision each file was last changed
     * in. A new column for each table.
     */
    public Row2 getCustomFilter() {
        return new FileRevisionColumn();
    }

    /**
     * The revision a file of the browser's table was last changed in, ordered by number.
     */
    private static final class FileRevisionColumn extends BaseNumberColumn {
        FileRevisionColumn() {
            super(StatusColumns.getRevisionTitle());
        }

        public String getCellText(Object value) {
            return String.valueOf(((BrowserSession.FileRow) value).getRevision());
        }

        public int compare(Object value, Object other, boolean descending) {
            return CompareUtil.applyDescending(CompareUtil.compareLongs(((BrowserSession.FileRow) value).getRevision(),
                    ((BrowserSession.FileRow) other).getRevision()), descending);
        }
    }
}
