/*
 * Browser window that prompts for a repository profile and opens it as soon as it starts, after
 * the base start-up.
 */
package talvatra;

final class AutoLoadRepositoryBrowser extends RepositoryBrowser {
    AutoLoadRepositoryBrowser(BrowserContext context, DialogPresenter dialogPresenter) {
        super(context, dialogPresenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        promptAndOpen();
    }

}
