package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RestoreFileAction extends ActionFilter {

    private final ClientContext cacheService;
    private final ActionContext context;

    public static RestoreFileAction create(@NotNull SelectionEvent event, ActionContext context, ClientContext cacheService) {
        if (!event.getCapabilities().isAllowed()) {
            return null;
        }

        return new RestoreFileAction(event, context, cacheService);
    }

    private RestoreFileAction(@NotNull SelectionEvent event, ActionContext context, ClientContext cacheService) {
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

        return selection.getSelectedFile() != null;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        FileEntry file = selection.getSelectedFile();
        RepositoryUrl url = file.getUrl();
        RepositoryUrl rootUrl = context.getRootUrl();
        ParentWindow pool = context.getWindow();

        // The lookup uses the false flag and the context's root URL. Its result may be null.
        TagBranchLayout layout = cacheService.lookupLayout(url, false, rootUrl);

        // an incomplete layout is replaced by the first complete child layout whose root contains the url
        if (layout != null && !layout.isComplete()) {
            // Only direct children are searched, and the first matching child wins. If none
            // matches, the incomplete layout is kept.
            for (FileEntry child : file.getChildren()) {
                TagBranchLayout childLayout = cacheService.lookupLayout(child.getUrl(), false, rootUrl);

                if (childLayout != null && childLayout.isComplete()) {
                    RepositoryUrl root = childLayout.getRoot();

                    // A complete child layout is used only if its root contains the file's URL.
                    if (root.contains(url)) {
                        layout = childLayout;

                        break;
                    }
                }
            }
        }

        // The layout may still be null or incomplete here and is passed on unchanged.
        LayoutCheckResult result = new LayoutCheckResult(layout, context.getRootUrl(), file.getUrl(), false, cacheService.getLayoutSettings(), pool);

        if (!result.confirm()) {
            return;
        }

        // Storing depends on the user's answer, while saveLayout always runs once the result is
        // confirmed.
        if (result.shouldStore()) {
            cacheService.storeLayout(layout);
        }

        cacheService.saveLayout(layout);

        // Refreshes the host so the browser reflects the changed layout.
        context.getHost().refresh();
    }
}
