/*
 * Progress monitor of a browser window whose reset also stops the owning browser's progress panel.
 */
package talvatra;

class BrowserWindowHandler extends AbstractProgressMonitor {
    final RepositoryBrowser owner;

    BrowserWindowHandler(RepositoryBrowser owner, ProgressMonitor reporter) {
        super(reporter);
        this.owner = owner;
    }

    @Override
    public void reset() {
        super.reset();
        owner.listeners.stop();
    }
}
