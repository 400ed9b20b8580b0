/*
 * Browser action that exports the selected directory. It resolves a checkout target for the
 * directory's URL and shows a SaveAsDialog filled from the browser session: peg revision, root
 * URL, path, client configuration and cache. On confirmation the dialog's save writes into
 * outputTarget. Unlike ExportFileAction, it queues no task of its own.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ExportRevisionAction extends ActionFilter<BrowserSelection> {
    /**
     * Handed to SaveAsDialog; the constructor requires it to be non-null.
     */
    private final CheckoutSettingsHolder fileChooser;
    private final BrowserSession context;
    /**
     * Supplies the settings shown in the dialog and receives the result of save.
     */
    private final ProjectContext outputTarget;

    /**
     * Returns null when the selection's capabilities are unavailable.
     */
    public static ExportRevisionAction create(@NotNull BrowserSelection event, BrowserSession context, CheckoutSettingsHolder fileChooser, ProjectContext outputTarget) {
        if (!event.getCapabilities().isAvailable()) {
            return null;
        }

        return new ExportRevisionAction(event, context, fileChooser, outputTarget);
    }

    private ExportRevisionAction(@NotNull BrowserSelection event, BrowserSession context, @NotNull  CheckoutSettingsHolder fileChooser, ProjectContext outputTarget) {
        super(event);
        this.context = context;
        this.outputTarget = outputTarget;
        this.fileChooser = fileChooser;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // The action is enabled only when a directory is selected.
        return selection.getSelectedDirectory() != null;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        RepositoryNode file = Assert.notNull(selection.getSelectedDirectory());

        OperationContext repository = context.getOperations();
        RepositoryUrl rootUrl = context.getRootUrl();
        // Null when the browser shows HEAD, the same meaning RemoveDirectoryAction relies on.
        Long pegRevision = context.getRevision();
        ClientContext cache = repository.getHistory();
        ParentWindow pool = context.getWindow();

        // The target is the directory's URL (its path lies below the repository root). A null
        // result ends the action with no dialog.
        RepositoryPair resolved = CheckoutOperation.resolveCheckoutTarget(file.getUrl(), rootUrl, cache, pool);

        if (resolved == null) {
            return;
        }

        SaveAsDialog dialog = new SaveAsDialog(resolved,
                pegRevision,
                rootUrl,
                file.getPath(),
                // The directory's path lies below the repository root already.
                ModelPath.ROOT,
                outputTarget.getSettings(),
                fileChooser,
                repository.getSvnClient().getConfiguration(),
                cache,
                context,
                repository.getEventBus(),
                pool);

        // Cancelling the dialog ends the action without saving.
        if (!dialog.showModal()) {
            return;
        }

        dialog.save(outputTarget);
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
