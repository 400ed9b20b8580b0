package talvatra;

import java.util.List;

/**
 * Stores an EnumBase constant by its id, as Settings2 does.
 */
final class SettingsHelper {
    private SettingsHelper() {
    }

    static void write(SettingsWriter writer, String key, EnumBase value) {
        Settings2.writeEnum(writer, key, value);
    }

    static EnumBase read(Reader reader, String key, EnumBase defaultValue, List values) {
        return Settings2.readEnum(reader, key, defaultValue, values);
    }
}
