package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A working-copy operation: it runs against a repository, reports the paths it touches to the
 * target, conflicts to the listener, and its progress to the monitor.
 */
public interface Applier {
    Logger messageLogger = LoggerFactory.getLogger("talvatra.operation");

    void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                 CancelMonitor cancelMonitor) throws SVNException;
}
