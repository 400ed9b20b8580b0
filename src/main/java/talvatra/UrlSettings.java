package talvatra;

/**
 * Stores a repository URL under a key, in the encoded form SettingsValues uses.
 */
final class UrlSettings {
    private UrlSettings() {
    }

    /**
     * A null URL is stored as null.
     */
    static void write(SettingsWriter writer, String key, RepositoryUrl url) {
        SettingsValues.write(writer, key, url);
    }

    /**
     * A missing key gives defaultValue; a stored null gives null.
     */
    static RepositoryUrl read(Reader reader, String key, RepositoryUrl defaultValue) {
        return SettingsValues.read(reader, key, defaultValue);
    }
}
