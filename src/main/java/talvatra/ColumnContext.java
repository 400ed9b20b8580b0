package talvatra;

import java.util.Date;

/**
 * Formats the dates that table columns show, in the date format the user configured.
 */
interface ColumnContext {
    String format(Date date);
}
