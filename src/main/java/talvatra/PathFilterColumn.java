package talvatra;

/**
 * The name column of the repository browser's file table: each file's text as the browser's tree
 * source gives it, which is also the text the file filter matches.
 */
final class PathFilterColumn extends BaseTextColumn<Object> {
    private final ProviderRegistry providers;

    PathFilterColumn(ProviderRegistry providers) {
        super("Name");
        this.providers = providers;
    }

    public String getText(Object row) {
        return providers.getTreeSource().getText(row);
    }

    /**
     * Orders the table by this column, so the files are listed by name.
     */
    void bind(GridTable table) {
        ListModel2 model = table.getListModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.getColumn(i) == this) {
                table.setSortColumn(i, true);
            }
        }
    }
}
