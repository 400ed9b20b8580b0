package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Where a working-copy operation reports to: the event handler for its Subversion calls, its
 * output lines and the message it ends with.
 */
public interface Target {
    /**
     * An event handler that reports each event, passes progress to the monitor and checks the
     * cancel monitor.
     */
    ISVNEventHandler createContext(ProgressMonitor monitor, CancelMonitor cancel);

    /**
     * Sets the message the operation ends with.
     */
    void showMessage(String message);

    /**
     * Adds a line to the operation's output.
     */
    void log(String message);
}
