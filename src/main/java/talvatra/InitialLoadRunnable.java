/*
 * Deferred profile prompt for a browser; it does nothing if the window was disposed before it ran.
 */
package talvatra;

class InitialLoadRunnable implements Runnable {

    final RepositoryBrowser browser;

    InitialLoadRunnable(RepositoryBrowser browser) {
        this.browser = browser;
    }

    public void run() {
        if (browser.getWindow().isDisposed()) {
            return;
        }
        browser.promptAndOpen();
    }
}
