/*
 * Holds one key/value pair with the key's hash and a link to the next node, so entries can form a
 * singly linked chain; equality and hash code compare only key and value, never the stored hash or
 * the link.
 */
package talvatra;

import java.util.Map;
import java.util.Objects;

/**
 * One key/value node of an {@link EntryMap} bucket chain (or of a {@link LinkedValueMap} list).
 */
final class MapEntry implements Map.Entry {
    final int hash;
    final Object key;
    Object value;
    MapEntry next;

    MapEntry(int hash, Object key, Object value, MapEntry next) {
        this.hash = hash;
        this.key = key;
        this.value = value;
        this.next = next;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        Object old = value;
        value = newValue;
        return old;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Map.Entry e && Objects.equals(key, e.getKey()) && Objects.equals(value, e.getValue());
    }

    @Override
    public int hashCode() {
        // A null key or value adds zero, which gives the hash code that Map.Entry specifies.
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
