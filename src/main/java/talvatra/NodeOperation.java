package talvatra;

import java.io.IOException;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * A working-copy operation that handles its files one after another, showing each in the
 * progress with a pattern such as "Fixing {0}", and stops between files when cancelled.
 */
public abstract class NodeOperation implements Applier {
    private final List files;
    private final String progressPattern;

    protected NodeOperation(List files, String progressPattern) {
        this.files = files;
        this.progressPattern = progressPattern;
    }

    /**
     * Handles one file.
     */
    protected abstract void execute(EntryPath file, Repository repository, Target target, ConflictListener listener,
                                    ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException, IOException;

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        ProgressIterator iterator = new ProgressIterator(files, monitor, progressPattern);
        while (iterator.hasNext()) {
            ProgressHelper.checkCancelled(cancelMonitor);
            EntryPath file = iterator.next();
            try {
                execute(file, repository, target, listener, monitor, cancelMonitor);
            } catch (IOException e) {
                throw new MultiRepositoryException(e);
            }
        }
        monitor.setFraction(1.0);
    }
}
