/*
 * Command that reads the youngest revision of the selected browser node's repository root and then
 * reloads the browser panel. The read runs on the caller's thread between acquire and release of
 * the shared repository. The result is stored in a volatile field that getRevision exposes, and
 * the error dialog and the reload are both queued on the event thread.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Reads the youngest revision of the repository of the selected browser node and reloads the
 * browser, so it shows the repository at that revision.
 */
final class RevisionOperation implements RevisionCommand {
    private final RepositoryNode selection;
    private final RepositoryBrowserPanel panel;
    private final Repository2 repositories;
    private final ParentWindow parentWindow;
    /**
     * Volatile because execute writes it on its own thread while getRevision may be read from
     * others; it stays null until a read succeeds.
     */
    private volatile Long revision;

    RevisionOperation(RepositoryNode selection, RepositoryBrowserPanel panel, Repository2 repositories, ParentWindow parentWindow) {
        this.selection = selection;
        this.panel = panel;
        this.repositories = repositories;
        this.parentWindow = parentWindow;
    }

    public Long getRevision() {
        return revision;
    }

    public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        // With no selection or no root URL nothing is read and no reload happens.
        if (selection == null || selection.getRootUrl() == null) {
            return;
        }
        Repository repository = repositories.acquire();
        try {
            monitor.setStatus("Reading the youngest revision of " + selection.getRootUrl());
            SVNRepository connection = repository.openRepository(selection.getRootUrl(), true);
            revision = Long.valueOf(connection.getLatestRevision());
        } catch (final SVNException e) {
            // The error dialog goes to the event thread; the return skips the reload, so the
            // revision keeps its earlier value.
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    Dialogs.showError("Repository Browser", e.getMessage(), null, false, parentWindow);
                }
            });
            return;
        } finally {
            // Runs on both the success and the failure path, so every acquire is matched by a
            // release.
            repository.release();
        }
        // The reload is queued only after a successful read, once the new revision has been
        // stored.
        Initializer.invokeLater(new Runnable() {
            public void run() {
                panel.reload();
            }
        });
    }
}
