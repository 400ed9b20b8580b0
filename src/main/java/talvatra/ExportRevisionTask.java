/*
 * Writes one repository file at a given revision to a local file, using SVNKit's SvnCat. The
 * static exportRevision does the work and can be called on its own. The task form calls it from
 * runOperation with read-only off and no property list, then runs the optional callback.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

public final class ExportRevisionTask extends SvnOperation {
    private final RepositoryUrl target;
    private final Long revision;
    private final File file;
    private final boolean expandKeywords;
    /**
     * May be null; it runs only after exportRevision returns, so an SVNException skips it.
     */
    private final Runnable onDone;

    /**
     * Returns the revision actually exported. A null revision is pinned to the latest one first,
     * so the properties and the content use the same number. Example: revision null and latest 120
     * gives 120 for both and returns 120.
     */
    public static long exportRevision(RepositoryUrl target, Long revision, File file, boolean expandKeywords, boolean readOnly, Repository repository, @Nullable List properties) throws SVNException {
        long revisionNumber;

        if (revision != null) {
            revisionNumber = revision.longValue();
        } else {
            revisionNumber = repository.openRepository(target, true).getLatestRevision();
        }

        SvnOperationFactory operationFactory = repository.createOperationFactory(null);

        try {
            if (properties != null) {
                // The target's properties at that revision are appended to the given list, and its
                // existing entries stay.
                properties.addAll(PropertiesTask.fetchProperties(target, SVNRevision.create(revisionNumber), repository));
            }

            // Opening the stream creates or truncates the file; an IOException from here or from
            // close is rethrown as MultiRepositoryException.
            OutputStream out = new FileOutputStream(file);

            try {
                SvnCat export = operationFactory.createCat();

                export.setSingleTarget(SvnTarget.fromURL(target.toSvnUrl(), SVNRevision.create(revisionNumber)));
                export.setRevision(SVNRevision.create(revisionNumber));
                export.setExpandKeywords(expandKeywords);
                export.setOutput(out);

                export.run();
            } finally {
                // Closing in finally releases the file even when the cat fails; the SVNException
                // then propagates past the read-only step.
                out.close();
            }

            if (readOnly) {
                // Applied only after the stream is closed and the content fully written.
                file.setReadOnly();
            }

            return revisionNumber;
        } catch (IOException e) {
            throw new MultiRepositoryException(e);
        }
    }

    public ExportRevisionTask(RepositoryUrl target, Long revision, File file, boolean expandKeywords, @NotNull Repository2 context, @NotNull ParentWindow messageBoxPool, Runnable onDone) {
        super(context, messageBoxPool);
        this.target = target;
        this.revision = revision;
        this.file = file;
        this.expandKeywords = expandKeywords;
        this.onDone = onDone;
    }

    @Override
    protected void runOperation(Repository repositoryRef, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        exportRevision(target, revision, file, expandKeywords, false, repositoryRef, null);

        if (onDone != null) {
            onDone.run();
        }
    }
}
