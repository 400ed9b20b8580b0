package talvatra;

/**
 * Column showing the action the merge takes on the entry.
 */
final class ActionColumn extends BaseTextColumn {
    ActionColumn() {
        super("Action");
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            return new ChangeColumn().getText(row);
        }
        return row != null ? row.toString() : null;
    }
}
