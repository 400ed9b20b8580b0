/*
 * Browser action for the selected directory that looks up its tag/branch layout and has
 * LayoutCheckResult confirm or edit it. After confirmation the layout is stored if the user asked,
 * then released, and the browser is refreshed. A complete layout from a direct child may replace
 * an incomplete one.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RestoreFileAction extends ActionFilter<BrowserSelection> {

    private final ClientContext cacheService;
    private final BrowserSession context;

    public static RestoreFileAction create(@NotNull BrowserSelection event, BrowserSession context, ClientContext cacheService) {
        if (!event.getCapabilities().isAvailable()) {
            return null;
        }

        return new RestoreFileAction(event, context, cacheService);
    }

    private RestoreFileAction(@NotNull BrowserSelection event, BrowserSession context, ClientContext cacheService) {
        super(event);
        this.context = context;
        this.cacheService = cacheService;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        return selection.getSelectedDirectory() != null;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        // accepts guarantees a selected directory, so no null check is made here.
        BrowserNode file = selection.getSelectedDirectory();
        RepositoryUrl url = file.getUrl();
        RepositoryUrl rootUrl = context.getRootUrl();
        ParentWindow pool = context.getWindow();

        TagBranchLayout layout = cacheService.lookupLayout(url, false, rootUrl);

        // an incomplete layout is replaced by the first complete child layout whose root contains the url
        if (layout != null && !layout.isComplete()) {
            // Only direct children are checked, in their list order, and the loop stops at the
            // first match.
            for (BrowserNode child : (List<BrowserNode>) file.getChildren()) {
                TagBranchLayout childLayout = cacheService.lookupLayout(child.getUrl(), false, rootUrl);

                if (childLayout != null && childLayout.isComplete()) {
                    RepositoryUrl root = childLayout.getRoot();

                    if (root.contains(url)) {
                        layout = childLayout;

                        break;
                    }
                }
            }
        }

        // The layout may still be null or incomplete here when no child qualified.
        LayoutCheckResult result = new LayoutCheckResult(layout, context.getRootUrl(), file.getUrl(), false, cacheService, pool);

        if (!result.confirm()) {
            return;
        }

        // Storing depends on the user's answer, while the layout is released once the result is
        // confirmed. Without a layout found, the dialog edited a new default one.
        if (result.shouldStore()) {
            cacheService.storeLayout(result.getLayout());
        }

        cacheService.releaseLayout(result.getLayout());

        context.refresh();
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
