package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;

/**
 * Compares two sides in a comparison window: the job fetches both sides in the background and
 * then opens the window on the event thread. Subclasses say where the sides come from.
 */
public abstract class DiffActionBase extends SvnOperation {
    private final DiffTitles titles;
    private final DiffSettings settings;
    private final Credentials credentials;
    private final AppContext appContext;

    protected DiffActionBase(DiffTitles titles, DiffSettings settings, Repository2 repository, Credentials credentials,
                             AppContext appContext, ParentWindow parentWindow) {
        super(repository, parentWindow);
        this.titles = titles;
        this.settings = settings;
        this.credentials = credentials;
        this.appContext = appContext;
    }

    protected abstract DiffSide createLeftSide(Repository repository, ProgressMonitor progress) throws SVNException;

    protected abstract DiffSide createRightSide(Repository repository, ProgressMonitor progress) throws SVNException;

    /**
     * Extra content of the window; null for none.
     */
    protected abstract DiffPanel getDiffPanel(DiffView view);

    protected DiffSettings getSettings() {
        return settings;
    }

    /**
     * Exports the location into the file and returns it as a side.
     */
    protected final DiffSide createSide(PegLocation location, File file, boolean readOnly, Repository repository,
                                        ProgressMonitor progress) throws SVNException {
        progress.setStatus("Fetching " + location.getUrl() + " (" + location.getRevision() + ")");
        try {
            // Revision 0 holds no files, so its side stays empty (svn:// would answer the path's latest text).
            if (location.getRevision() != 0) {
                ExportRevisionTask.exportRevision(location.getUrl(), Long.valueOf(location.getRevision()), file, false,
                        readOnly, repository, null);
            }
        } catch (SVNException e) {
            // A path that is not in the revision (added or deleted in the other one) is an empty side.
            if (e.getErrorMessage().getErrorCode() != SVNErrorCode.FS_NOT_FOUND) {
                throw e;
            }
        } finally {
            progress.setStatus(null);
        }
        return new DiffSide(file, location);
    }

    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        final DiffSide left = createLeftSide(repository, monitor);
        CancellationChecker.checkCancelled(cancelMonitor);
        final DiffSide right = createRightSide(repository, monitor);
        Initializer.invokeLater(new Runnable() {
            public void run() {
                try {
                    DiffView view = new DiffView(titles, left, right);
                    view.show(getDiffPanel(view));
                } catch (IOException e) {
                    Dialogs.showError(titles.getActiveTitle(), "The files to compare could not be read.", e.getMessage(),
                            false, getErrorHandler());
                }
            }
        });
    }
}
