package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Receives the progress events of the Subversion operations of a task and can cancel them.
 */
public interface TaskContext extends ISVNEventHandler {
}
