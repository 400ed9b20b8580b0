package talvatra;

/**
 * The settings types of proxies in settings.xml. Proxies are kept with the repository profiles,
 * whose registry names their types, so settings.xml holds none and this registry names no type.
 */
final class ProxySettingsFactory {
    private ProxySettingsFactory() {
    }

    public static Registry create() {
        return new RegistryBuilder();
    }
}
