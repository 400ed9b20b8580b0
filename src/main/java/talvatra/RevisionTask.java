/*
 * Opens the selected remote file: the action accepts only when the tree selection has a selected
 * entry, and on run it submits an OpenRemoteFileTask built from the entry's URL, the session's
 * revision, repository and window, and services from the workspace context. RepositoryBrowserMenus
 * binds it to openFile.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RevisionTask extends ActionFilter<BrowserSelection> {

    private final WorkspaceContext target;
    private final BrowserSession session;
    private final Credentials callback;

    public RevisionTask(@NotNull BrowserSelection node, BrowserSession session, @NotNull WorkspaceContext target, @NotNull Credentials callback) {
        super(node);
        this.session = session;
        this.target = target;
        this.callback = callback;
        // Registers with the selection it filters, as ActionEnabler does.
        node.addFilter(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection node) {
        // The base check comes first; only then is a selected entry required.
        if (!super.accepts(node)) {
            return false;
        }
        return node.getSelectedEntry() != null;
    }

    @Override
    protected void performAction(@NotNull BrowserSelection node) {
        // The cast assumes every selected entry is a file row of the browser.
        RepositoryUrl url = ((BrowserSession.FileRow) Assert.notNull(node.getSelectedEntry())).getUrl();
        Long revisionNumber = session.getRevision();
        Repository2 repository = session.getRepository();
        ParentWindow parentWindow = session.getParentWindow();
        // The open is queued on the session's task queue rather than done here, and it is also
        // handed the session's own queue.
        session.getTaskQueue().submit(new OpenRemoteFileTask(url, revisionNumber, repository, parentWindow, session, target.getClientProvider(), target.getRepositoryInfo(), target.getSettings2(), target.getCommandRunner().getExecutor(), target.getFileSystem().fileEditor(), target.getEditorManager().getEditWindow(), callback, target, target.getNotifier(), session.getQueue()));
    }

    @Override
    protected void perform(Object node) {
        // Casts the untyped argument; anything but a BrowserSelection throws ClassCastException.
        performAction((BrowserSelection) node);
    }
}
