package talvatra;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNPropertyValue;

import com.miratra.svn.status.EntryStatus;

/**
 * A file-table column of a date that a scan reads from each file's status: the scan stores it
 * under the column's property name, and the column shows it from the file's properties.
 */
public abstract class DateColumn2 extends BaseDateColumn implements ChangeFilter3 {
    private final String propertyName;

    protected DateColumn2(@NotNull String propertyName, String title, @NotNull ColumnContext context) {
        super(title, context);
        this.propertyName = propertyName;
    }

    /**
     * The date of the status; null when it has none.
     */
    protected abstract Date getCommittedDate(EntryStatus status);

    public boolean matches(ValueSink values, EntryStatus status) {
        Date date = getCommittedDate(status);
        values.put(propertyName, date != null ? Long.valueOf(date.getTime()) : null);
        return false;
    }

    public boolean matchesProperty(ValueSink values, String name, SVNPropertyValue value) {
        return false;
    }

    @Override
    protected Date getDate(Object value) {
        Long time = ((ModelNode) value).getProperties().getLong(propertyName);
        return time != null ? new Date(time.longValue()) : null;
    }
}
