/*
 * Groups the accessors a conflict resolution reads its settings, resolver, node factory, windows
 * and environment from, on top of BaseContext.
 */
package talvatra;

public interface ConflictContext extends BaseContext {

    SolverSettings getSettings();

    RepositoryInfo getRepositoryInfo();

    ConflictResolver getResolver();

    NodeFactory getNodeFactory();

    DialogSettings getClientFactory();

    ListenerRegistry getWindowProvider();

    ProjectSettings getStatusProvider();

    Accelerators getEnvironment();
    
}
