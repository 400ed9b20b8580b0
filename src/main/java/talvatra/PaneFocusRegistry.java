package talvatra;

import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Registers the components of a log window pane with the tracker of the focused pane.
 */
final class PaneFocusRegistry {
    private PaneFocusRegistry() {
    }

    /**
     * The focus of any of the components (the pane's main ones and its secondary ones) marks the
     * pane as focused.
     */
    static void register(PanelFactory pane, String paneId, Set components, Set secondary, FocusedPaneTracker tracker) {
        if (pane.getPane() != null) {
            tracker.track(paneId, pane.getPane());
        }
        for (Iterator it = components.iterator(); it.hasNext();) {
            tracker.track(paneId, (JComponent) it.next());
        }
        for (Iterator it = secondary.iterator(); it.hasNext();) {
            tracker.track(paneId, (JComponent) it.next());
        }
    }
}
