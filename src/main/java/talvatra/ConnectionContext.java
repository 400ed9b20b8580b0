/*
 * Exposes the repository factory, configuration and tunnel manager that connection code works
 * with.
 */
package talvatra;

public interface ConnectionContext {

    public RepositoryFactory getRepositoryFactory();

    public ApplicationContext2 getConfiguration();

    public ConnectionHandler getTunnelManager();
}
