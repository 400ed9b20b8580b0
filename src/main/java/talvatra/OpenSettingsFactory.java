package talvatra;

/**
 * Creates the GeneralSettings read from the "OpenSettings" entries of settings.xml.
 */
final class OpenSettingsFactory implements Factory {
    public Copyable create() {
        return GeneralSettings.create();
    }
}
