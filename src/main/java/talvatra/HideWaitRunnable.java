/*
 * Undoes ShowWaitRunnable: restores the cursor it saved, resets the progress view and clears the
 * selection's busy flag.
 */
package talvatra;

class HideWaitRunnable implements Runnable {

    final RepositoryBrowser browser;

    HideWaitRunnable(RepositoryBrowser browser) {
        this.browser = browser;
    }

    public void run() {
        browser.getWindow().setWindowCursor(browser.previousCursor);
        browser.view.reset();

        browser.menus.getBrowserSelection().setBusy(false);
    }
}
