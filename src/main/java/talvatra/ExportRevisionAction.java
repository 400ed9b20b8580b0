package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ExportRevisionAction extends ActionFilter {
    private final CheckoutSettingsHolder fileChooser;
    private final BrowserSession context;
    private final ProjectContext outputTarget;

    public static ExportRevisionAction create(@NotNull SelectionEvent event, BrowserSession context, CheckoutSettingsHolder fileChooser, ProjectContext outputTarget) {
        if (!event.getCapabilities().isAllowed()) {
            return null;
        }

        return new ExportRevisionAction(event, context, fileChooser, outputTarget);
    }

    private ExportRevisionAction(@NotNull SelectionEvent event, BrowserSession context, @NotNull  CheckoutSettingsHolder fileChooser, ProjectContext outputTarget) {
        super(event);
        this.context = context;
        this.outputTarget = outputTarget;
        this.fileChooser = fileChooser;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull SelectionEvent selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // The action is enabled only when a file is selected.
        return selection.getSelectedFile() != null;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        FileEntry file = Assert.notNull(selection.getSelectedFile());

        OperationContext repository = context.getOperations();
        RepositoryUrl url = context.getUrl();
        RepositoryUrl rootUrl = context.getRootUrl();
        // A null value means the HEAD is shown and is passed on to the dialog unchanged.
        Long pegRevision = context.getRevision();
        // The host must have a current path here, and the assertion enforces it.
        RepositoryPath current = Assert.notNull(context.getHost().getPath());
        ClientContext cache = repository.getHistory();
        ParentWindow pool = context.getWindow();

        // The target comes from the file's repository path resolved against the current URL. A
        // null result ends the action with no dialog.
        RepositoryPair resolved = CheckoutOperation.resolveCheckoutTarget(url.resolve(file.getRepositoryPath()), rootUrl, cache, pool);

        if (resolved == null) {
            return;
        }

        SaveAsDialog dialog = new SaveAsDialog(resolved,
                pegRevision,
                url,
                file.getRepositoryPath(),
                current,
                outputTarget.getSettings(),
                fileChooser,
                repository.getSvnClient().getConnectionFactory(),
                cache,
                context,
                repository.getEventBus(),
                pool);

        if (!dialog.showModal()) {
            return;
        }

        // Saves to the output target only after the dialog is confirmed.
        dialog.save(outputTarget);
    }
}
