package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of a file's property columns (such as its properties, copy source or file
 * attributes), by name, as scans store them and columns read them.
 */
public final class NodeProperties implements ValueSink {
    private final Map values;

    public NodeProperties() {
        this.values = new HashMap();
    }

    private NodeProperties(Map values) {
        this.values = new HashMap(values);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    /**
     * The value as a number; null when it is missing or no number.
     */
    public Long getLong(String name) {
        Object value = values.get(name);
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : null;
    }

    public void clear() {
        values.clear();
    }

    NodeProperties copy() {
        return new NodeProperties(values);
    }
}
