package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

/**
 * Makes the SVNKit operation factories of a task: with the task manager's client options, the
 * authentication manager, and the task context that sees the progress and may cancel.
 */
class TaskFactory {
    private final TaskManager manager;
    private final ISVNAuthenticationManager authenticationManager;
    private final TaskContext context;
    private final TunnelContext tunnels;

    /**
     * @param context null when nobody follows the progress
     */
    static TaskFactory create(TaskManager manager, ISVNAuthenticationManager authenticationManager, TaskContext context,
                              TunnelContext tunnels) {
        return new TaskFactory(manager, authenticationManager, context, tunnels);
    }

    private TaskFactory(TaskManager manager, ISVNAuthenticationManager authenticationManager, TaskContext context,
                        TunnelContext tunnels) {
        this.manager = manager;
        this.authenticationManager = authenticationManager;
        this.context = context;
        this.tunnels = tunnels;
    }

    /**
     * A new operation factory; the caller disposes of it when its operations are done.
     */
    SvnOperationFactory createOperationFactory() {
        SvnOperationFactory factory = new SvnOperationFactory();
        factory.setOptions(manager);
        factory.setAuthenticationManager(authenticationManager);
        if (context != null) {
            factory.setEventHandler(context);
        }
        return factory;
    }

    TaskManager getManager() {
        return manager;
    }

    /**
     * The repository profiles and the tunnel manager for svn:// repositories reached through
     * tunnels.
     */
    TunnelContext getTunnels() {
        return tunnels;
    }
}
