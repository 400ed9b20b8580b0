package talvatra;

/**
 * A column that shows a text per row and sorts by that text, ignoring case; rows without text
 * sort last.
 */
public abstract class BaseTextColumn<T> extends BaseColumn {
    protected BaseTextColumn(String title) {
        super(title);
    }

    /**
     * The text of the row; null for none.
     */
    public abstract String getText(T value);

    @Override
    @SuppressWarnings("unchecked")
    public String getCellText(Object value) {
        return getText((T) value);
    }

    public int compare(Object value, Object other, boolean descending) {
        String text = getCellText(value);
        String otherText = getCellText(other);
        if (text == null || otherText == null) {
            return CompareUtil.compareNullable(text, otherText);
        }
        return CompareUtil.applyDescending(String.CASE_INSENSITIVE_ORDER.compare(text, otherText), descending);
    }
}
