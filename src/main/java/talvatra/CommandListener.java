/*
 * Runs one registered CommandHandler for a list of files that arrives as a service request. The
 * files are wrapped in a StatusCache and their working copy is resolved. The SvnEnvironment is
 * then built through Initializer.invokeAndWait, status-cache configuration is offered, and the
 * command is executed. SVN failures from the command are reported through the environment with the
 * server log.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNException;

class CommandListener implements ServiceHandler {
    final CommandHandler command;
    final CommandServer server;

    CommandListener(CommandServer server, CommandHandler command) {
        this.server = server;
        this.command = command;
    }
    public void handle(List files) {
        StatusCache cache = StatusCache.of(files);

        try {
            Project2 project = SocketCommandHandler.resolveWorkingCopy(server.serverContext, cache);
            // If no working copy is found, nothing runs, but the finally block still clears the
            // cache.
            if(project == null) {
                return;
            }

            CommandCallback callback = new CommandCallback(this);
            LocalPathResolver pathResolver = new LocalPathResolver();

            // ContextSupplier produces the environment through invokeAndWait, so this thread has
            // it before the command starts.
            SvnEnvironment context = (SvnEnvironment) Initializer.invokeAndWait(new ContextSupplier(this, pathResolver, project, callback));
            SocketCommandHandler.offerStatusCacheConfiguration(server.serverContext, context.getParentWindow());

            try {
                this.command.execute(cache, context, callback, project, SocketCommandHandler.LOG);
            } catch (SVNException e) {
                context.reportFailure("Command", e, SocketCommandHandler.LOG, context.getParentWindow());
            }
        } finally {
            // Clearing runs on every exit path, including the early return and unchecked
            // exceptions.
            cache.clearCache();
        }

    }
}
