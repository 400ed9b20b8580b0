package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The state of the transactions view that its actions act on: the transaction table, whether a
 * refresh runs, and the window the view belongs to.
 */
final class TransactionView {
    private final TransactionTree tree;
    private final TransactionManager manager;
    private final CommandSource commands;
    private final Context context;
    private final ProgressIndicatorPanel progress;
    private final List<ViewHandler> handlers = new ArrayList<ViewHandler>();
    private boolean busy;
    private boolean disposed;

    TransactionView(TransactionTree tree, TransactionManager manager, CommandSource commands, Context context,
                    ProgressIndicatorPanel progress) {
        this.tree = tree;
        this.manager = manager;
        this.commands = commands;
        this.context = context;
        this.progress = progress;
    }

    public Context getContext() {
        return context;
    }

    public CommandSource getCommands() {
        return commands;
    }

    public TransactionTree getTree() {
        return tree;
    }

    public ProgressIndicatorPanel getProgress() {
        return progress;
    }

    ProjectNotifier getProjectNotifier() {
        return manager.getProjectNotifier();
    }

    public void addHandler(ViewHandler handler) {
        handlers.add(handler);
        handler.setEnabled(handler.isAvailable());
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        update();
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        handlers.clear();
    }

    /**
     * True while the table shows at least one transaction.
     */
    public boolean hasTransactions() {
        return tree.getRowCount() > 0;
    }

    /**
     * True while at least one transaction is selected.
     */
    public boolean hasSelection() {
        return !tree.getSelection().isEmpty();
    }

    /**
     * The watched locations of the selected transactions (RepositoryUrls), without repeats; with
     * includeLocations false, none. The view shows no other paths, so the other flags add nothing.
     */
    public List getSelectedPaths(boolean includeLocations, boolean includeCopies, boolean recursive) {
        List paths = new ArrayList();
        if (includeLocations) {
            for (Object row : tree.getSelection()) {
                RepositoryUrl url = ((TransactionRow) row).getLocation().getUrl();
                if (!paths.contains(url)) {
                    paths.add(url);
                }
            }
        }
        return paths;
    }

    /**
     * The selected transactions as ChangeItem2s with the URLs of the paths each changed; with
     * onlyUnread, only those not marked read (the view keeps no such mark, so all).
     */
    public List getSelectedItems(boolean onlyUnread) {
        List items = new ArrayList();
        for (Object selected : tree.getSelection()) {
            TransactionRow row = (TransactionRow) selected;
            RepositoryUrl location = row.getLocation().getUrl();
            List<ChangePath> paths = new ArrayList<ChangePath>();
            Map changed = row.getEntry().getChangedPaths();
            if (changed != null) {
                for (Object path : changed.keySet()) {
                    final RepositoryUrl url = urlOf(location, (String) path);
                    paths.add(new ChangePath() {
                        public RepositoryUrl getUrl() {
                            return url;
                        }
                    });
                }
            }
            items.add(new ChangeItem2(location, row.getRevision(), paths, null));
        }
        return items;
    }

    /**
     * The URL of a path given from the repository root ("/trunk/a.txt"), found by the part of the
     * location's path that the changed path starts with; below the location when none matches.
     */
    private static RepositoryUrl urlOf(RepositoryUrl location, String changedPath) {
        List<RepositoryUrl> ancestors = new ArrayList<RepositoryUrl>();
        for (RepositoryUrl url = location; url != null; url = url.getParent()) {
            ancestors.add(0, url);
        }
        String locationPath = location.getPath();
        for (RepositoryUrl root : ancestors) {
            String below = locationPath.substring(root.getPath().length());
            if (below.length() > 0 && (changedPath.equals(below) || changedPath.startsWith(below + "/"))) {
                return root.resolve(ModelPath.of(changedPath));
            }
        }
        return location.resolve(ModelPath.of(changedPath));
    }

    /**
     * Re-evaluates every action after the view changed.
     */
    public void update() {
        for (ViewHandler handler : new ArrayList<ViewHandler>(handlers)) {
            handler.viewChanged();
        }
    }
}
