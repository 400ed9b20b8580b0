package talvatra;

/**
 * The refresh button of a view: it asks the refresh queue to fetch the view's content again and
 * shows whether a refresh is running.
 */
public class ReloadOnChangeAction extends Task {
    private final TransactionView actions;
    private final RefreshTarget target;
    private final RefreshQueue queue;
    private boolean running;

    public ReloadOnChangeAction(TransactionView actions, RefreshTarget target, RefreshQueue queue) {
        this.actions = actions;
        this.target = target;
        this.queue = queue;
        setLabel("Refresh");
        setDescription("Refresh");
    }

    public void run() {
        queue.scheduleRefresh(target, RefreshMode.FILES, true);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * While running, the button cannot start another refresh.
     */
    public void setRunning(boolean running) {
        this.running = running;
        setAvailable(!running);
    }

    protected TransactionView getActions() {
        return actions;
    }
}
