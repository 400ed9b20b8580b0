/*
 * Passes the selected annotate revision through accepts and then handle, which runs a DiffJob
 * under a progress dialog; the job writes the file's diff between that revision and the one before
 * it into its diff field, and handle shows that text in a message dialog.
 */
package talvatra;

import java.io.ByteArrayOutputStream;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnDiff;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Shows how the selected revision of the annotate window changed the file: the unified diff of
 * the file between the revision before it and the revision.
 */
final class ShowFileChangesAction extends SingleRevisionAction {
    private final AnnotationFormatter formatter;
    private final LogSession session;
    private final ParentWindow owner;

    ShowFileChangesAction(AnnotateSelectionModel selection, AnnotationFormatter formatter, LogSession session, ParentWindow owner) {
        super(selection);
        this.formatter = formatter;
        this.session = session;
        this.owner = owner;
    }

    /**
     * Needs a URL and a revision number above zero, so revision - 1 in the job is at least 0;
     * revision 1, for example, is diffed against revision 0.
     */
    protected boolean accepts(AnnotatedRevision revision) {
        return revision.getRevision() != null && revision.getRevisionNumber() != null && revision.getRevisionNumber().longValue() > 0;
    }

    protected void handle(AnnotatedRevision revision) {
        DiffJob job = new DiffJob(session.getOptions().getRepoManager().createRepository(), revision.getRevision(),
                revision.getRevisionNumber().longValue(), owner);
        ProgressDialogs.run(job, session.getOptions().getAppContext(), AnnotateResources.getName(), true, owner);
        // diff is assigned only as the last step of runOperation, so null means no diff text was
        // produced, and then no dialog opens.
        if (job.diff != null) {
            Dialogs.showMessage(AnnotateResources.getName(), formatter.formatLabel(revision), job.diff, false, owner);
        }
    }

    /**
     * Reads the diff in the background.
     */
    private static final class DiffJob extends SvnOperation {
        private final RepositoryUrl url;
        private final long revision;
        String diff;

        DiffJob(Repository2 repositories, RepositoryUrl url, long revision, ParentWindow owner) {
            super(repositories, owner);
            this.url = url;
            this.revision = revision;
        }

        protected void runOperation(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                SvnDiff diff = repository.createOperationFactory(null).createDiff();
                // Both sides are the same URL at two revisions; for revision 12 the sources are
                // revisions 11 and 12.
                diff.setSources(SvnTarget.fromURL(url.toSvnUrl(), SVNRevision.create(revision - 1)),
                        SvnTarget.fromURL(url.toSvnUrl(), SVNRevision.create(revision)));
                // Depth EMPTY limits the diff to the target itself, so only this file's changes
                // are printed.
                diff.setDepth(SVNDepth.EMPTY);
                diff.setOutput(output);
                diff.run();
                this.diff = output.toString();
        }
    }
}
