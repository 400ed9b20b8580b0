package talvatra;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * A working-copy operation that handles its targets one after the other; the progress shows the
 * message pattern with the target's name for {0}. Cancelling stops before the next target.
 */
abstract class BatchOperation implements CompareSpec {
    private final List targets;
    private final String messagePattern;

    protected BatchOperation(List targets, String messagePattern) {
        this.targets = Collections.unmodifiableList(new ArrayList(targets));
        this.messagePattern = messagePattern;
    }

    /** Handles one target. */
    protected abstract void deleteTarget(EntryPath target, Repository repository, Target output, ConflictListener conflictListener,
                                         ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException;

    List getTargets() {
        return targets;
    }

    public void execute(Repository repository, Target output, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        for (int i = 0; i < targets.size(); i++) {
            ProgressHelper.checkCancelled(cancelMonitor);
            EntryPath target = (EntryPath) targets.get(i);
            monitor.setStatus(MessageFormat.format(messagePattern, target.getName()));
            monitor.setFraction((double) i / targets.size());
            deleteTarget(target, repository, output, conflictListener, monitor, cancelMonitor);
        }
        monitor.setFraction(1.0);
    }
}
