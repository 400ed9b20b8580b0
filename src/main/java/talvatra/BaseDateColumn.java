package talvatra;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * A column that shows a date per row, formatted by the column context, and sorts by time; rows
 * without a date show nothing and sort last.
 */
public abstract class BaseDateColumn extends BaseColumn {
    private final ColumnContext context;

    protected BaseDateColumn(String title, @NotNull ColumnContext context) {
        super(title);
        this.context = context;
    }

    protected abstract Date getDate(Object value);

    @Override
    public String getCellText(Object value) {
        Date date = getDate(value);
        return date != null ? context.format(date) : null;
    }

    public int compare(Object value, Object other, boolean descending) {
        Date date = getDate(value);
        Date otherDate = getDate(other);
        if (date == null || otherDate == null) {
            return CompareUtil.compareNullable(date, otherDate);
        }
        return CompareUtil.applyDescending(CompareUtil.compareLongs(date.getTime(), otherDate.getTime()), descending);
    }
}
