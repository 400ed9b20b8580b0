package talvatra;

/**
 * The settings types of the repository connections that the preferences file may hold. The
 * connection settings themselves (SSH, SSL, proxies and tunnels) live with the repository
 * profiles, whose registry needs the profiles' context; the preferences hold no connection object
 * of their own, so this registry names none.
 */
final class ConnectionSettingsFactory {
    private ConnectionSettingsFactory() {
    }

    public static Registry create() {
        return new RegistryBuilder();
    }
}
