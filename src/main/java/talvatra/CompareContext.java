package talvatra;

/**
 * What a comparison of two repository locations needs: the client factory it runs on, the
 * factory of its sessions, the client configuration and settings, the connection, the executor
 * of its background work, the window configuration and the credentials.
 */
public final class CompareContext {
    private final ClientFactory clientFactory;
    private final BrowserContext sessionFactory;
    private final Object clientConfig;
    private final Object settings;
    private final Object connection;
    private final AppContext cacheStore;
    private final Logger2 configuration;
    private final Credentials credentials;

    public CompareContext(ClientFactory clientFactory, BrowserContext sessionFactory, Object clientConfig, Object settings,
                          Object connection, AppContext cacheStore, Logger2 configuration, Credentials credentials) {
        this.clientFactory = clientFactory;
        this.sessionFactory = sessionFactory;
        this.clientConfig = clientConfig;
        this.settings = settings;
        this.connection = connection;
        this.cacheStore = cacheStore;
        this.configuration = configuration;
        this.credentials = credentials;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public BrowserContext getSessionFactory() {
        return sessionFactory;
    }

    public Object getClientConfig() {
        return clientConfig;
    }

    public Object getSettings() {
        return settings;
    }

    public Object getConnection() {
        return connection;
    }

    public AppContext getCacheStore() {
        return cacheStore;
    }

    public Logger2 getConfiguration() {
        return configuration;
    }

    public Credentials getCredentials() {
        return credentials;
    }
}
