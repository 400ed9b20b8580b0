/*
 * Puts the browser in its busy state: saves the cursor for HideWaitRunnable, shows a "Please wait"
 * progress message, sets the wait cursor and marks the selection busy.
 */
package talvatra;

import java.awt.Cursor;

class ShowWaitRunnable implements Runnable {

    final RepositoryBrowser browser;

    ShowWaitRunnable(RepositoryBrowser browser) {
        this.browser = browser;
    }

    public void run() {
        AppWindow window = browser.getWindow();
        browser.previousCursor = window.getWindowCursor();

        browser.view.setMessage(Labels.progressText("Please wait"));
        window.setWindowCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Reads menus, so initMenus must have run first.
        browser.menus.getBrowserSelection().setBusy(true);
    }
}
