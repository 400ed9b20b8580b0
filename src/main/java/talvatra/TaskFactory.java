package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

/**
 * The repository access of a task: client sessions with the task manager's client options and
 * the authentication manager, and the task context that follows the progress of the task's
 * operations and may cancel them.
 */
class TaskFactory implements Repository2, TaskHandle {
    private final TaskManager manager;
    private final ISVNAuthenticationManager authenticationManager;
    private final TaskContext context;
    private final TunnelContext tunnels;
    private Repository shared;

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
     * The session that the task's operations share.
     */
    public synchronized Repository acquire() {
        if (shared == null) {
            shared = new SvnSession(authenticationManager, manager, tunnels);
        }
        return shared;
    }

    /**
     * A session of its own, which the caller closes.
     */
    public Repository getRepository() {
        return new SvnSession(authenticationManager, manager, tunnels);
    }

    TaskManager getManager() {
        return manager;
    }

    /**
     * The handler for the events of the task's operations; null if there is none.
     */
    TaskContext getContext() {
        return context;
    }

    /**
     * The repository profiles and the tunnel manager for svn:// repositories reached through
     * tunnels.
     */
    TunnelContext getTunnels() {
        return tunnels;
    }
}
