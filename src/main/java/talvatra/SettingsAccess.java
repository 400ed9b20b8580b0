/*
 * Forwards each call to the SettingsValues overload for the same value type, so URLs and paths are
 * written and read in one string format wherever they are stored.
 */
package talvatra;

/**
 * Stores repository URLs and paths in settings entries, as SettingsValues does.
 */
final class SettingsAccess {
    private SettingsAccess() {
    }

    static void writeValue(SettingsWriter writer, String key, RepositoryUrl value) {
        SettingsValues.write(writer, key, value);
    }

    static void writeValue(SettingsWriter writer, String key, RepositoryPath value) {
        SettingsValues.write(writer, key, value);
    }

    static RepositoryUrl readValue(Reader reader, String key, RepositoryUrl defaultValue) {
        return SettingsValues.read(reader, key, defaultValue);
    }

    /**
     * A stored path comes back as a ModelPath, not as a RepositoryPath.
     */
    static ModelPath readValue(Reader reader, String key, RepositoryPath defaultValue) {
        return SettingsValues.read(reader, key, defaultValue);
    }
}
