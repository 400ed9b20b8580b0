/*
 * Holds the nine collaborators the connection editor needs and, as a ChangeFilter2, answers
 * accepts by running that editor for a profile. The constructor rejects a null for any of them
 * with an IllegalArgumentException naming the argument index, 0 to 8. Three of them are exposed
 * through getters, and all are forwarded to ConnectionEditor.saveConnection. Each accepts call
 * opens a new modal editor and so blocks until the user closes it.
 */
package talvatra;

import java.text.DateFormat;

public final class ConnectionSaver implements ChangeFilter2 {

    /**
     * Passed to the editor as its proxy options.
     */
    private final ProxyConfig profiles;
    private final RepositoryFactory repositoryFactory;
    private final ApplicationContext2 configuration;
    private final ConnectionHandler tunnelManager;
    private final ParentWindow parent;
    private final DateFormat dateFormat;
    private final AppContext resources;
    private final ApplicationContext keyStore;
    private final DialogSettings settings;

    public ConnectionSaver(RepositoryFactory repositoryFactory, ApplicationContext2 configuration, ConnectionHandler tunnelManager, ProxyConfig profiles, DialogSettings settings, DateFormat dateFormat, ApplicationContext keyStore, AppContext resources, ParentWindow parent) {
        //noinspection ConstantConditions
        if (repositoryFactory == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (configuration == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (tunnelManager == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (profiles == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (settings == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (dateFormat == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (keyStore == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (resources == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (parent == null) {
            throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
        }

        this.repositoryFactory = repositoryFactory;
        this.configuration = configuration;
        this.tunnelManager = tunnelManager;
        this.profiles = profiles;
        this.settings = settings;
        this.dateFormat = dateFormat;
        this.keyStore = keyStore;
        this.resources = resources;
        this.parent = parent;
    }

    public RepositoryFactory getRepositoryFactory() {
        return repositoryFactory;
    }

    public ApplicationContext2 getConfiguration() {
        return configuration;
    }

    public ConnectionHandler getTunnelManager() {
        return tunnelManager;
    }

    /**
     * Returns true only when the user confirmed the dialog and the session was stored. An
     * authentication error, a store error or a cancel gives false. A null profile opens the editor
     * with nothing preselected.
     */
    public boolean accepts(ConnectionProfile connection) {
        return ConnectionEditor.saveConnection(connection, repositoryFactory, configuration, tunnelManager, settings, profiles, dateFormat, keyStore, resources, parent);
    }
}
