package talvatra;

/**
 * The settings types of a project's view: its file filter.
 */
final class ViewSettingsTypes {
    private ViewSettingsTypes() {
    }

    static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("ProjectViewSettings", ProjectViewSettings.class, new SettingsStateFactory());
        return registry;
    }
}
