package talvatra;

/**
 * The settings types of keyboard shortcuts in settings.xml. Shortcuts are kept in
 * accelerators.xml with their own registry, so settings.xml holds none and the registry names no
 * type.
 */
final class ShortcutSettingsFactory {
    private ShortcutSettingsFactory() {
    }

    public static Registry create() {
        return new RegistryBuilder();
    }
}
