package talvatra;

/**
 * The settings types of a project's merge and patch dialogs.
 */
final class DialogSettingsTypes {
    private DialogSettingsTypes() {
    }

    static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.add(MergeSettingsFactory.create());
        registry.add(PatchUrlsSettings.create());
        return registry;
    }
}
