/*
 * A text column named after a revision property; it shows each entry's value for that property as
 * a string, or null when the entry lacks the property.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class PropertyValueColumn extends BaseTextColumn<LogEntry2>
{

    private final String propertyName;

    public PropertyValueColumn(String name)
    {
        super(name);
        propertyName = name;
    }

    @Override
    public String getText(@NotNull LogEntry2 entry)
    {
        Object obj = entry.getProperties().getProperty(propertyName);
        return obj != null ? obj.toString() : null;
    }
}
