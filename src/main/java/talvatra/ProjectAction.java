package talvatra;

/**
 * Toggle of the transactions view: while selected, the state of the project's working copies is
 * frozen as a snapshot, so transactions are compared against the working copies as they were
 * when the toggle was switched on.
 */
final class ProjectAction extends Task implements Listener {
    private final TransactionView view;
    private final ProjectNotifier notifier;
    private final TransactionFilter filter;

    public static ProjectAction create(TransactionView view, ProjectNotifier notifier, TransactionFilter filter) {
        return new ProjectAction(view, notifier, filter);
    }

    private ProjectAction(TransactionView view, ProjectNotifier notifier, TransactionFilter filter) {
        this.view = view;
        this.notifier = notifier;
        this.filter = filter;
        setLabel(TransactionMessages.getSnapshotLabel());
        setToggle(true);
        notifier.addListener(this);
        refresh();
    }

    protected boolean isAvailable() {
        return view.getContext().getChangeSetHolder() != null;
    }

    public void run() {
        boolean snapshot = !isSelected();
        setSelected(snapshot);
        filter.setSnapshot(view.getContext().getChangeSetHolder(), Boolean.valueOf(snapshot));
        view.getTree().refreshView(false);
    }

    public void onEvent(Object event) {
        refresh();
    }

    public void dispose() {
        notifier.removeListener(this);
    }
}
