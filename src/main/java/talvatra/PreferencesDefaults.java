package talvatra;

/**
 * The settings types that global preferences (settings.xml) hold inside its registered sections:
 * the external editors and directory command of the open settings.
 */
final class PreferencesDefaults extends RegistryBuilder {
    PreferencesDefaults() {
        register("Editor", Editor.class, Editor::new);
        register("DirectoryCommand", DirectoryCommand.class, DirectoryCommand::new);
    }
}
