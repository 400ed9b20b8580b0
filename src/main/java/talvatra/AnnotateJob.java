/*
 * Runs in the background as an operation on a repository file. It fixes the file's peg revision,
 * then hands the work to AnnotateRunner with the user's revision choice and flags. The operation's
 * error handler is passed on as the parent window of that run.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Annotates a repository file from the repository browser and opens the annotate window.
 */
final class AnnotateJob extends SvnOperation {
    private final RepositoryTarget target;
    private final RevisionSpec revisions;
    private final boolean trackContent;
    private final boolean forceText;
    private final LogSession session;

    AnnotateJob(RepositoryTarget target, RevisionSpec revisions, boolean trackContent, boolean forceText, Repository2 repository,
                LogSession session, ParentWindow parent) {
        super(repository, parent);
        this.target = target;
        this.revisions = revisions;
        this.trackContent = trackContent;
        this.forceText = forceText;
        this.session = session;
    }

    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        // A null revision means the target names no fixed revision.
        Long revision = target.getRevision();
        // With no fixed revision, the repository's latest revision is looked up. For example, a
        // latest revision of 1200 gives peg 1200.
        long peg = revision != null ? revision.longValue()
                : repository.openRepository(target.getUrl(), true).getLatestRevision();
        // The same peg value serves both as the location's revision and as the AnnotateTarget's
        // revision.
        AnnotateRunner.run(AnnotateTarget.create(new PegLocation(target.getUrl(), peg), Long.valueOf(peg)), revisions, trackContent,
                forceText, repository, session, cancel, getErrorHandler());
    }
}
