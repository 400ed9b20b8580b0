package talvatra;

/**
 * Creates the default startup settings that a "StartupSettings" entry is read into.
 */
final class StartupSettingsFactory implements Factory {
    public Copyable create() {
        return new StartupSettings();
    }
}
