package talvatra;

import org.tmatesoft.svn.core.SVNPropertyValue;

import com.miratra.svn.status.EntryStatus;

/**
 * A column of the log's revision table that shows one revision property; it claims that
 * property when the properties of a revision are loaded, storing its text in the row.
 */
class PropertyColumn extends BaseTextColumn implements ChangeFilter3 {
    private final String propertyName;

    PropertyColumn(String title, String propertyName) {
        super(title);
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public SpecialPropertyKind getSpecialKind() {
        return SpecialPropertyKind.properties;
    }

    /**
     * The column shows a property only, so the status gives it nothing to store.
     */
    public boolean matches(ValueSink sink, EntryStatus status) {
        return false;
    }

    public boolean matchesProperty(ValueSink sink, String name, SVNPropertyValue value) {
        if (!propertyName.equals(name)) {
            return false;
        }
        sink.put(name, value != null ? SVNPropertyValue.getPropertyAsString(value) : null);
        return true;
    }

    public String getText(Object row) {
        Object value = ((LogEntry2) row).getProperties().get(propertyName);
        return value != null ? value.toString() : null;
    }
}
