package talvatra;

/**
 * Column showing the state of the entry.
 */
final class StatusColumn extends BaseTextColumn {
    StatusColumn() {
        super("Status");
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            return new ChangeColumn().getText(row);
        }
        return row != null ? row.toString() : null;
    }
}
