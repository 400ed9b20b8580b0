package talvatra;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Follows a merge: the conflicts an event reports are noted on its node, then the event is
 * recorded by the merge event handler and reported to the progress monitor, and the operation
 * stops when it is cancelled.
 */
final class MergeEventCallback implements ProgressEventHandler {
    private final MergeEventHandler owner;
    private final CancellationChecker checker;

    MergeEventCallback(MergeEventHandler owner, CancellationChecker checker) {
        this.owner = owner;
        this.checker = checker;
    }

    @SneakyThrows
    public void onProgress(SVNEvent event, double fraction) {
        noteConflicts(event);
        owner.handleEvent(event, fraction);
        checker.onProgress(event, fraction);
    }

    public void checkCancelledNow() throws SVNCancelException {
        checker.checkCancelledNow();
    }

    /**
     * A text or property conflict of the event is noted on the node's records before the handler
     * records the event, which reads them.
     */
    private void noteConflicts(SVNEvent event) {
        boolean text = event.getContentsStatus() == SVNStatusType.CONFLICTED;
        boolean properties = event.getPropertiesStatus() == SVNStatusType.CONFLICTED;
        WorkingCopy workingCopy = owner.getWorkingCopy();
        PathNode node = event.getFile() != null ? workingCopy.tryResolve(event.getFile(), event.getNodeKind()) : null;
        if ((text || properties) && node != null) {
            NodeChanges.lookup(workingCopy, node.getPath().getModelPath(), true).markConflicts(text, properties);
        }
    }
}
