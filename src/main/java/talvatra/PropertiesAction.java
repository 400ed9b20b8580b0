/*
 * Provides the repository browser command that reads the properties of the selected URL at the
 * session's revision. create builds the action and sets its label and description. perform hands a
 * PropertyReadTask, carrying the URL, revision, repository and parent window, to the session's
 * result handler, which runs it in the background.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * The repository browser's Show Properties command: reads the properties of the selected item at
 * the shown revision and lists them in a read-only dialog.
 */
final class PropertiesAction extends ActionFilter<BrowserSelection> {
    private final BrowserSession session;

    @NotNull
    static Task create(@NotNull BrowserSelection selection, @NotNull BrowserSession session) {
        Task task = new PropertiesAction(selection, session);
        task.setLabel(RepositoryBrowserStrings.getShowPropertiesName());
        task.setDescription(RepositoryBrowserStrings.getShowPropertiesDescription());
        return task;
    }

    private PropertiesAction(@NotNull BrowserSelection selection, @NotNull BrowserSession session) {
        super(selection);
        this.session = session;
        selection.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        // Adds a URL requirement to the base class's check, so a selection without a URL is not
        // accepted.
        return super.accepts(selection) && selection.getUrl() != null;
    }

    @Override
    protected void perform(Object object) {
        RepositoryUrl url = ((BrowserSelection) object).getUrl();
        session.getResultHandler().handle(new PropertyReadTask(url, session.getRevision(), session.getRepository(),
                session.getParentWindow()));
    }

    /**
     * Reads the properties in the background and opens the dialog on the event thread.
     */
    static final class PropertyReadTask extends SvnOperation {
        private final RepositoryUrl url;
        private final Long revision;
        private final ParentWindow parentWindow;

        PropertyReadTask(RepositoryUrl url, Long revision, Repository2 repository, ParentWindow parentWindow) {
            super(repository, parentWindow);
            this.url = url;
            this.revision = revision;
            this.parentWindow = parentWindow;
        }

        @Override
        protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
            monitor.setStatus("Reading properties of " + url.getDisplayName());
            final List properties = PropertiesTask.fetchProperties(url, toRevision(revision), repository);
            // Checked after the fetch, so a cancel during the read ends the task before any dialog
            // is scheduled.
            ProgressHelper.checkCancelled(cancelMonitor);
            // With revision 42 the title is the display name plus "@42"; a null revision leaves
            // the name alone.
            final String title = url.getDisplayName() + (revision != null ? "@" + revision : "");
            // properties and title are final so this Runnable can capture them for the later run
            // on the event thread.
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    new PropertyValuesDialog(properties, title, parentWindow).showModal();
                }
            });
        }
    }
}
