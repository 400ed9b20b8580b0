package talvatra;

import java.util.Date;

/**
 * The date column of the repository browser's file table: when each file was last changed, in the
 * user's date format.
 */
final class FileDateColumn extends DateColumnBase {

    FileDateColumn(ColumnContext context) {
        super("Date", context);
    }

    protected Date getValue(Object item) {
        return ((BrowserSession.FileRow) item).getDate();
    }
}
