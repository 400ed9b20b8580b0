package talvatra;

import java.util.ArrayList;
import java.util.List;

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
     * Re-evaluates every action after the view changed.
     */
    public void update() {
        for (ViewHandler handler : new ArrayList<ViewHandler>(handlers)) {
            handler.viewChanged();
        }
    }
}
