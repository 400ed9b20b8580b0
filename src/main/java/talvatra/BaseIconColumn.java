package talvatra;

import javax.swing.Icon;

/**
 * A column that shows an icon and a text per row, with the row's description as tool tip; it
 * sorts by the text.
 */
abstract class BaseIconColumn<T> extends BaseTextColumn<T> {
    protected BaseIconColumn(String title) {
        super(title);
    }

    public abstract Icon getIcon(T value);

    /**
     * The tool tip of the row; null for none.
     */
    protected String getDescription(T value) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Icon getCellIcon(Object value) {
        return getIcon((T) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected String getCellTooltip(Object value) {
        return getDescription((T) value);
    }

    /**
     * Orders two rows by their texts.
     */
    protected final int compareValues(T value, T other, boolean descending) {
        return compare((Object) value, (Object) other, descending);
    }
}
