package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Takes a selection in the browser's table as the choice of the table as the active view.
 */
final class TableListener implements TableEventListener, ListSelectionListener {
    private final BranchTagBrowser browser;

    TableListener(BranchTagBrowser browser) {
        this.browser = browser;
    }

    public void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            browser.updateActiveView();
            browser.updatePanels();
        }
    }
}
