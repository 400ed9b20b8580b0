package talvatra;

/**
 * The settings types of a project's view: its file filter, the file table and the filter panel.
 */
final class ViewSettingsTypes {
    private ViewSettingsTypes() {
    }

    static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("ProjectViewSettings", ProjectViewSettings.class, new SettingsStateFactory());
        registry.register("FileTableSettings", FileTableSettings.class, FileTableSettings::new);
        registry.register("FilterConfiguration", FilterConfiguration.class, FilterConfiguration::new);
        return registry;
    }
}
