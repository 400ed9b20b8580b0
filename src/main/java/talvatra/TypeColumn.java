package talvatra;

/**
 * Column of the commit dialog's change list showing the kind of each change; rows sort by the
 * kind's order.
 */
final class TypeColumn extends BaseColumn {
    TypeColumn() {
        super("Type");
    }

    @Override
    public String getCellText(Object value) {
        ChangeType type = ((ChangeItem) value).getChangeType();
        return type != null ? type.getLabel() : "";
    }

    public int compare(Object value, Object other, boolean descending) {
        ChangeType first = ((ChangeItem) value).getChangeType();
        ChangeType second = ((ChangeItem) other).getChangeType();
        int result = CompareUtil.compareInts(first != null ? first.getOrdinal() : -1, second != null ? second.getOrdinal() : -1);
        return CompareUtil.applyDescending(result, descending);
    }
}
