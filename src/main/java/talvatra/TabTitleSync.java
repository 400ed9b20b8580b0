/*
 * Keeps a docking frame's tab and side titles equal to its panel's tab title. On a "tabTitle"
 * property change it reads the panel's current value and sets both; other properties are ignored.
 */
package talvatra;

import com.jidesoft.docking.DockableFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TabTitleSync implements PropertyChangeListener {

    final DockablePanel panel;
    final DockableFrame frame;
    final DockingPanel owner;

    TabTitleSync(DockingPanel dockingPanel, DockablePanel panel, DockableFrame frame) {
        owner = dockingPanel;
        this.panel = panel;
        this.frame = frame;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (!"tabTitle".equals(event.getPropertyName())) return;
        String tabTitle = panel.getTabTitle();
        frame.setTabTitle(tabTitle);
        frame.setSideTitle(tabTitle);
    }
}
