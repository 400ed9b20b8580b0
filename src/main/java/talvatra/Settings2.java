package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Stores lists, files and EnumBase constants in settings entries. A constant is stored by its id
 * and read back by looking the id up among the given constants.
 */
public final class Settings2 {
    private Settings2() {
    }

    public static void writeList(SettingsWriter writer, String key, Collection items) {
        writer.writeList(key, items);
    }

    public static void readList(Reader reader, String key, Collection target) {
        reader.readCollection(key, target);
    }

    public static void writeFile(SettingsWriter writer, String key, File file) {
        writer.writeFile(key, file);
    }

    public static File readFile(Reader reader, String key, File defaultValue) {
        return reader.readFile(key, defaultValue);
    }

    public static void writeEnum(SettingsWriter writer, String key, EnumBase value) {
        writer.writeString(key, value != null ? value.getId() : null);
    }

    /**
     * A stored id that none of the constants has makes the settings unreadable.
     */
    public static EnumBase readEnum(Reader reader, String key, EnumBase defaultValue, List values) {
        String id = reader.readString(key, defaultValue != null ? defaultValue.getId() : null);
        if (id == null) {
            return null;
        }
        for (Object value : values) {
            if (id.equals(((EnumBase) value).getId())) {
                return (EnumBase) value;
            }
        }
        throw new ReadException("Unknown value '" + id + "' for " + key);
    }

    public static void write(SettingsWriter writer, String key, EnumBase value) {
        writeEnum(writer, key, value);
    }

    public static EnumBase read(Reader reader, String key, EnumBase defaultValue, List values) {
        return readEnum(reader, key, defaultValue, values);
    }
}
