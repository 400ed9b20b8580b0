package talvatra;

/**
 * Registers the merge settings type, so "MergeSettings" entries read back as MergeSettings.
 */
final class MergeSettingsFactory {
    private MergeSettingsFactory() {
    }

    public static Registry create() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("MergeSettings", MergeSettings.class, MergeSettings::new);
        return registry;
    }
}
