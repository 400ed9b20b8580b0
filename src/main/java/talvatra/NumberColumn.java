package talvatra;

/**
 * A right-aligned column that shows a number per row and sorts numerically.
 */
public abstract class NumberColumn extends BaseColumn {
    protected NumberColumn(String title) {
        super(ColumnType.NUMBER, title);
    }

    protected abstract long getNumber(Object value);

    @Override
    public String getCellText(Object value) {
        return String.valueOf(getNumber(value));
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(CompareUtil.compareLongs(getNumber(value), getNumber(other)), descending);
    }
}
