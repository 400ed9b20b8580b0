package talvatra;

/**
 * Opens the tag browser on the repository URL of the project the window shows: the branches and
 * tags of the layout that URL belongs to.
 */
final class OpenTagBrowserAction extends Task {
    private final MainFrame frame;
    private final RepositoryCache repositoryCache;
    private final MessageAreaFactory messageAreaFactory;

    OpenTagBrowserAction(MainFrame frame, RepositoryCache repositoryCache, MessageAreaFactory messageAreaFactory) {
        this.frame = frame;
        this.repositoryCache = repositoryCache;
        this.messageAreaFactory = messageAreaFactory;
    }

    public void run() {
        ChangeSetHolder project = frame.getChangeSetHolder();
        if (project == null || project.getLocalModels().isEmpty()) {
            return;
        }
        // The root of the project's (first) working copy. The browser needs its layout: as for Add
        // Tag, it is detected or configured first, and without one nothing opens.
        LogEntry3 root = ((LocalTreeModel) project.getLocalModels().get(0)).getRoot();
        try {
            if (LayoutResolver.detectLayout(frame.getClientContext(), root, true, frame.getParentWindow()) == null) {
                return;
            }
        } catch (ConnectionException e) {
            return;
        }
        new BranchViewTab(root.getUrl(), root.getUrl().getName(), repositoryCache.getBrowserCache(),
                frame.getResultHandler(), messageAreaFactory, frame.getParentWindow()).showModal();
    }
}
