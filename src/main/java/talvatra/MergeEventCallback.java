package talvatra;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Follows a merge: each event is recorded by the merge event handler and reported to the
 * progress monitor, and the operation stops when it is cancelled.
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
        owner.handleEvent(event, fraction);
        checker.onProgress(event, fraction);
    }

    public void checkCancelledNow() throws SVNCancelException {
        checker.checkCancelledNow();
    }
}
