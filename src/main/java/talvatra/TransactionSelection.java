package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * The transactions view as a log selection, so the log's revision actions (show changes) work on
 * the selected transactions: each transaction is the revision of its watched location.
 */
final class TransactionSelection implements LogSelection {
    private final TransactionView view;
    private final TransactionManager manager;

    TransactionSelection(@NotNull TransactionView view, @NotNull TransactionManager manager) {
        this.view = view;
        this.manager = manager;
    }

    @NotNull
    public Repository2 createRepository() {
        return view.getContext().getRepository();
    }

    public List getRevisions(boolean same) {
        return toItems(view.getTree().getRows());
    }

    public List getSelectedRevisions(boolean same, boolean extend, boolean split) {
        return toItems(view.getTree().getSelection());
    }

    public List getSelectedItems() {
        return toItems(view.getTree().getSelection());
    }

    /**
     * The log of a transaction is the log of its location, at the transaction's revision.
     */
    public LogTarget getCache(LogItem item) {
        RepositoryUrl url = ((RevisionItem) item).getRevision();
        return new LogTarget(new PegLocation(url, item.getRevisionInfo().getRevision()), url, url, url);
    }

    /**
     * The watched locations are repository locations; no working-copy path belongs to them.
     */
    public RevisionDetails getDetails(LogItem item) {
        return new RepositoryLocation(null, ((RevisionItem) item).getRevision());
    }

    public SvnOperation submit(SvnOperation operation) {
        view.getContext().getResultHandler().handle(operation);
        return operation;
    }

    public LogSession getContext() {
        return manager.getLogSession();
    }

    public boolean isRunning() {
        return view.isBusy();
    }

    public boolean isCancelled() {
        return view.isDisposed();
    }

    /**
     * The action is refreshed whenever the selected transactions change.
     */
    public void addListener(final SelectionAction action) {
        view.getTree().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    action.refresh();
                }
            }
        });
    }

    /**
     * The rows as log rows: the revision of the watched location, with the changed paths of the
     * commit.
     */
    private static List toItems(List rows) {
        List items = new ArrayList();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            TransactionRow row = (TransactionRow) it.next();
            RepositoryUrl url = row.getLocation().getUrl();
            RepositoryUrl root = url.getRootUrl() != null ? url.getRootUrl() : url;
            ModelPath path = url.relativeTo(root);
            String text = "/" + (path != null ? path.getRelativePath() : "");
            items.add(new LogLoader.Row(new LogLoader.Entry(row.getEntry(), text), root, url));
        }
        return items;
    }
}
