/*
 * Stores files as the writer's own file entries, and Java enum constants as strings holding the
 * constant's name.
 */
package talvatra;

import java.io.File;

/**
 * Stores files and Java enum constants in settings entries; a constant is stored by its name.
 */
final class SettingsIO {
    private SettingsIO() {
    }

    static void writeValue(SettingsWriter writer, String key, File value) {
        writer.writeFile(key, value);
    }

    static void writeValue(SettingsWriter writer, String key, Enum value) {
        writer.writeString(key, value != null ? value.name() : null);
    }

    static File readValue(Reader reader, String key, File defaultValue) {
        return reader.readFile(key, defaultValue);
    }

    /**
     * The default's name is passed as the fallback string, so a missing entry yields the default,
     * while a stored null entry yields null.
     */
    static <E extends Enum<E>> E readValue(Reader reader, String key, E defaultValue, Class<E> type) {
        String name = reader.readString(key, defaultValue != null ? defaultValue.name() : null);
        if (name == null) {
            return null;
        }
        // Enum.valueOf needs an exact name match, so any other stored name becomes a ReadException
        // that carries the lookup error.
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            throw new ReadException("Unknown value '" + name + "' for " + key, e);
        }
    }
}
