package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Told when an operation of the output panel is done, with the paths it changed.
 */
public interface OperationListener {
    void finished(ConflictRegistry changes, ResultContext context) throws SVNException;
}
