/*
 * Opens the transaction settings dialog for the current project and, when the dialog is confirmed,
 * starts a file refresh. create returns null when the view's features are disabled, so callers
 * must allow for having no handler. Otherwise the constructor registers the handler with the view.
 * isApplicable and processChanges simply delegate to canRun and execute.
 */
package talvatra;

public final class TransactionActionHandler extends ViewHandler {
    private final ParentWindow settings;
    private final TransactionManager transactions;
    private final FrameContext context;
    private final OperationContext dataSource;
    private final ChangeSetContext selectionModel;

    public static TransactionActionHandler create(TransactionView kj, TransactionManager transactions, FrameContext context, OperationContext dataSource, ChangeSetContext selectionModel, ParentWindow settings) {
        if (kj == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (!kj.getContext().getFeatures().isEnabled()) {
            return null;
        }
        return new TransactionActionHandler(kj, transactions, context, dataSource, selectionModel, settings);
    }

    private TransactionActionHandler(TransactionView kj, TransactionManager transactions, FrameContext context, OperationContext dataSource, ChangeSetContext selectionModel, ParentWindow settings) {
        super(kj);
        if (kj == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.transactions = transactions;
        this.context = context;
        this.dataSource = dataSource;
        this.selectionModel = selectionModel;
        this.settings = settings;

        // Registration happens inside the constructor, so the view already holds the handler by
        // the time create returns.
        kj.addHandler(this);
    }

    /**
     * Runs only when the view is idle, not disposed, and the manager holds settings.
     * getProjectSettings returns whatever setProject last stored.
     */
    protected boolean canRun(TransactionView kj) {
        if (kj == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return !kj.isBusy() && !kj.isDisposed() &&
                transactions.getProjectSettings() != null;
    }

    protected void execute(TransactionView kj) {
        if (kj == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // The dialog edits the manager's settings object itself, so confirmed changes are already
        // in place before the refresh.
        TransactionSettingsPanel panel = new TransactionSettingsPanel(transactions.getProjectSettings(),
                context, selectionModel, dataSource, settings);

        // A cancelled dialog changes nothing. Only a confirmation refreshes the files, with
        // invalidate set to true.
        if (!panel.showModal()) {
            return;
        }

        transactions.refreshWith(RefreshMode.FILES, true);
    }

    @Override
    protected void processChanges(TransactionView o) {
        execute(o);
    }

    @Override
    protected boolean isApplicable(TransactionView o) {
        return canRun(o);
    }
}
