package talvatra;

/**
 * A column showing a number per row and sorting by it.
 */
abstract class NumericColumnBase extends BaseColumn {
    protected NumericColumnBase(String name) {
        super(name);
    }

    protected abstract long getValue(Object item);

    public String getCellText(Object value) {
        return String.valueOf(getValue(value));
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(Long.compare(getValue(value), getValue(other)), descending);
    }
}
