package talvatra;

import java.io.File;
import java.util.Collection;

/**
 * Writes the entries of one settings object by key. A null object or string is written as an
 * explicit null entry, which reads back as null rather than as the reader's default.
 */
public interface SettingsWriter {
    /**
     * Writes the object under its registered type name, with the entries its own write method
     * produces.
     */
    void writeObject(String key, Copyable value);

    void writeString(String key, String value);

    void writeBoolean(String key, boolean value);

    void writeInt(String key, int value);

    void writeFile(String key, File value);

    /**
     * Items may be strings, files, numbers, booleans, registered Copyable objects or null.
     */
    void writeList(String key, Collection items);

    // The methods below are other names and overloads of those above, as callers use them.

    default void write(String key, Copyable value) {
        writeObject(key, value);
    }

    default void write(String key, boolean value) {
        writeBoolean(key, value);
    }

    default void write(String key, int value) {
        writeInt(key, value);
    }

    default void writePersistable(String key, Copyable value) {
        writeObject(key, value);
    }

    default void writeOptionalObject(String key, Copyable value) {
        writeObject(key, value);
    }

    default void writeValue(String key, Copyable value) {
        writeObject(key, value);
    }

    default void put(String key, String value) {
        writeString(key, value);
    }

    default void putString(String key, String value) {
        writeString(key, value);
    }
}
