package talvatra;

/**
 * Creates the default shell integration settings that a "ShellIntegrationSettings" entry is read into.
 */
final class ShellIntegrationSettingsFactory implements Factory {
    public Copyable create() {
        return new ShellIntegrationSettings();
    }
}
