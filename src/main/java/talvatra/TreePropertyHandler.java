package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows the enabled state of the browser's tree, which takes part in deciding the active view.
 */
final class TreePropertyHandler implements PropertyChangeListener {
    private final BranchTagBrowser browser;

    TreePropertyHandler(BranchTagBrowser browser) {
        this.browser = browser;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if ("enabled".equals(event.getPropertyName())) {
            browser.updateActiveView();
            browser.updatePanels();
        }
    }
}
