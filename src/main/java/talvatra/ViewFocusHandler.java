package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Decides the browser's active view, tree or table, once one of them gets the focus.
 */
final class ViewFocusHandler extends FocusAdapter implements TableEventListener {
    private final BranchTagBrowser browser;

    ViewFocusHandler(BranchTagBrowser browser) {
        this.browser = browser;
    }

    public void focusGained(FocusEvent e) {
        browser.updateActiveView();
        browser.updatePanels();
    }
}
