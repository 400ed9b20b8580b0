package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Reads the entries of one stored settings object by key. Every read takes the value to return
 * when the key is absent; an entry stored as null reads as null.
 */
public interface Reader {
    /**
     * Creates the stored object through its registered Factory and lets it read its own entries.
     * An entry of an ignored type reads as the default.
     */
    Copyable readObject(String key, Copyable defaultValue);

    String readString(String key, String defaultValue);

    boolean readBoolean(String key, boolean defaultValue);

    int readInt(String key, int defaultValue);

    File readFile(String key, File defaultValue);

    /**
     * Replaces the contents of target with the stored items; leaves it as it is when the key is
     * absent.
     */
    void readCollection(String key, Collection target);

    // The methods below are other names and overloads of those above, as callers use them.

    default Copyable read(String key, Copyable defaultValue) {
        return readObject(key, defaultValue);
    }

    default boolean read(String key, boolean defaultValue) {
        return readBoolean(key, defaultValue);
    }

    default String get(String key, String defaultValue) {
        return readString(key, defaultValue);
    }

    default Copyable readValue(String key, Copyable defaultValue) {
        return readObject(key, defaultValue);
    }

    default Copyable readOptionalObject(String key, Copyable defaultValue) {
        return readObject(key, defaultValue);
    }

    default String getString(String key, String defaultValue) {
        return readString(key, defaultValue);
    }

    default int read(String key, int defaultValue) {
        return readInt(key, defaultValue);
    }

    default void readList(String key, List target) {
        readCollection(key, target);
    }
}
