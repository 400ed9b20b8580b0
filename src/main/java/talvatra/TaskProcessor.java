package talvatra;

import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Creates the sessions of one task factory: the command factory's sessions with the options the
 * project settings applied.
 */
final class TaskProcessor {
    private CommandFactory commandFactory;
    private ISVNOptions options = SVNWCUtil.createDefaultOptions(true);

    private TaskProcessor() {
    }

    public static TaskProcessor create() {
        return new TaskProcessor();
    }

    public void setCommandFactory(CommandFactory commandFactory) {
        this.commandFactory = commandFactory;
    }

    public CommandFactory getCommandFactory() {
        return commandFactory;
    }

    public void setOptions(ISVNOptions options) {
        this.options = options;
    }

    public ISVNOptions getOptions() {
        return options;
    }

    public Repository createRepository() {
        return commandFactory.createRepository(options);
    }
}
