/*
 * Browser action that drops the stored tag/branch layout found for the selected directory and then
 * refreshes the browser. It is enabled only while such a layout exists, and it asks for
 * confirmation before removing it through cacheService.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RemoveLocalFileAction extends ActionFilter<BrowserSelection> {

    private final ClientContext cacheService;
    private final BrowserSession context;

    public static RemoveLocalFileAction create(@NotNull BrowserSelection event, BrowserSession context, ClientContext cacheService) {
        if (!event.getCapabilities().isAvailable()) {
            return null;
        }

        return new RemoveLocalFileAction(event, context, cacheService);
    }

    private RemoveLocalFileAction(@NotNull BrowserSelection event, BrowserSession context, ClientContext cacheService) {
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

        BrowserNode file = selection.getSelectedDirectory();

        // The action is enabled only when a directory is selected and a layout is found for its URL.
        return file != null && cacheService.findLayout(file.getUrl(), false) != null;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        BrowserNode file = selection.getSelectedDirectory();
        // The layout is looked up again rather than carried over from accepts; a null result ends
        // the action without a dialog.
        TagBranchLayout layout = cacheService.findLayout(file.getUrl(), false);

        if (layout == null) {
            return;
        }

        // The question names the layout's root; declining keeps the layout.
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

        // Refreshing after removal lets the browser show the directories without the dropped
        // layout.
        context.refresh();
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
