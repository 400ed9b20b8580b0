/*
 * Keeps the info split pane's divider position in the owning LogPanel's layoutConfig.
 * LogPanel.layoutTop registers it for DIVIDER_LOCATION_PROPERTY after restoring the stored
 * position, so each later divider move overwrites the saved value.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

class DividerLocationListener implements
        PropertyChangeListener {
    final JSplitPane splitPane;
    final LogPanel owner;

    DividerLocationListener(LogPanel logPanel, JSplitPane jSplitPane) {
        owner = logPanel;
        splitPane = jSplitPane;
    }

    public void propertyChange(final PropertyChangeEvent pce) {
        owner.layoutConfig.setInfoDividerLocation(
                splitPane.getDividerLocation());
    }
}
