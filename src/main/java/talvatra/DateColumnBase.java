package talvatra;

import java.util.Date;

/**
 * A column showing a date per row in the user's format and sorting by it; rows without a date
 * sort first.
 */
abstract class DateColumnBase extends BaseColumn {
    private final ColumnContext context;

    protected DateColumnBase(String name, ColumnContext context) {
        super(name);
        this.context = context;
    }

    protected abstract Date getValue(Object item);

    public String getCellText(Object value) {
        Date date = getValue(value);
        return date != null ? context.format(date) : null;
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(CompareUtil.compareNullsFirst(getValue(value), getValue(other)), descending);
    }
}
