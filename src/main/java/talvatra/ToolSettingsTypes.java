package talvatra;

/**
 * The settings types of a project's external tools: the editors and the directory command.
 */
final class ToolSettingsTypes {
    private ToolSettingsTypes() {
    }

    static Registry createRegistry() {
        return new PreferencesDefaults();
    }
}
