package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RemoveLocalFileAction extends ActionFilter {

    private final ClientContext cacheService;
    private final ActionContext context;

    public static RemoveLocalFileAction create(@NotNull SelectionEvent event, ActionContext context, ClientContext cacheService) {
        if (!event.getCapabilities().isAllowed()) {
            return null;
        }

        return new RemoveLocalFileAction(event, context, cacheService);
    }

    private RemoveLocalFileAction(@NotNull SelectionEvent event, ActionContext context, ClientContext cacheService) {
        super(event);
        this.context = context;
        this.cacheService = cacheService;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull SelectionEvent selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        FileEntry file = selection.getSelectedFile();

        // The action is enabled only when a file is selected and a layout is found for its URL.
        return file != null && cacheService.lookupLayout(file.getUrl(), false) != null;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        FileEntry file = selection.getSelectedFile();
        // The layout is looked up again rather than reused from accepts. A null result ends the
        // action without a prompt.
        TagBranchLayout layout = cacheService.lookupLayout(file.getUrl(), false);

        if (layout == null) {
            return;
        }

        // The layout is removed only after explicit confirmation. The question names the layout's
        // root.
        if (!Dialogs.confirm(
            LayoutTexts.getDismissLayoutLabel(),
            LayoutTexts.getDismissLayoutQuestion(layout.getRoot()),
            LayoutTexts.getDismissInfo(),
            LayoutTexts.getDismissButtonLabel(),
            false,
            context.getWindow())) {

            return;
        }

        cacheService.removeLayout(layout);

        // Refreshes the host so the browser no longer shows the removed layout.
        context.getHost().refresh();
    }
}
