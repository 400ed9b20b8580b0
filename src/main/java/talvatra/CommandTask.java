package talvatra;

import java.util.List;

/**
 * Runs one dispatched command with its files on the executor it is submitted to.
 */
final class CommandTask implements Runnable {
    final OsxServiceDispatcher dispatcher;
    final CommandAction action;
    final List files;

    CommandTask(OsxServiceDispatcher dispatcher, CommandAction action, List files) {
        this.dispatcher = dispatcher;
        this.action = action;
        this.files = files;
    }

    public void run() {
        action.handle(files);
    }
}
