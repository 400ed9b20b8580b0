/*
 * Task that opens a new repository browser window; create gives it the "New Repository Browser"
 * label and its description.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class BrowseAction2 extends Task {

    private final BrowserContext context;

    public static Task create(BrowserContext context) {
        Task action = new BrowseAction2(context);
        action.setLabel(BrowserStrings.getNewBrowserLabel());
        action.setDescription(BrowserStrings.getBrowseDescription());
        return action;
    }

    public BrowseAction2(@NotNull BrowserContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        // openBrowser asserts the event thread, so run must be called on it.
        RepositoryBrowser.openBrowser(context);
    }
}
