/*
 * Runs an annotate operation for one target path. The constructor only stores its arguments, so
 * all repository work happens in commit. commit logs the request and looks up the target's
 * revision number in the given repository. It then passes a target built from that number and the
 * path's peg locations to AnnotateRunner, together with the stored settings, flags, session,
 * cancel monitor and window listener.
 */
package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

final class AnnotateCommand2 implements Committer {
    public static final Set EMPTY_VALUES = ConflictState.EMPTY_SET;

    private final EntryPath target;
    private final RevisionSpec outputSettings;
    private final boolean displayAllRevisions;
    private final boolean force;
    private final LogSession context;
    private final ParentWindow listener;

    public AnnotateCommand2(final EntryPath target,
                            final RevisionSpec outputSettings,
                            final boolean displayAllRevisions,
                            final boolean force,
                            final LogSession context,
                            @NotNull final ParentWindow listener) {
        this.target = target;
        this.outputSettings = outputSettings;
        this.displayAllRevisions = displayAllRevisions;
        this.force = force;
        this.context = context;
        this.listener = listener;
    }

    public void commit(final Repository repository, final ProgressMonitor pegRevision, final CancelMonitor options) throws SVNException {
        LoggerFactory.getLogger("talvatra.annotate").debug("Annotate " + target + "(displayAllRevisions=" + displayAllRevisions + ";force=" + force + ")");

        // Resolved against the repository passed to this call, not at construction, so each commit
        // uses the number the repository reports at that moment.
        final Long currentRevision = LogCommandHandler.revisionNumber(repository, target);

        // The stored outputSettings, displayAllRevisions and force values pass through unchanged;
        // only the target is built here.
        AnnotateRunner.run(AnnotateTarget.create(PegLocations.of(target, repository), currentRevision), outputSettings, displayAllRevisions, force, repository, context, options, listener);
    }
}
