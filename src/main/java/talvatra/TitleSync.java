/*
 * When the panel fires a "title" property change, copies the panel's title into its title bar and
 * refreshes the bar. Other properties are ignored.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TitleSync implements PropertyChangeListener {

    final TitleBar titleBar;
    final DockablePanel panel;
    final DockingPanel owner;

    TitleSync(DockingPanel dockingPanel, TitleBar titleBar, DockablePanel panel) {
        owner = dockingPanel;
        this.titleBar = titleBar;
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (!"title".equals(event.getPropertyName())) return;
        titleBar.setTitle(panel.getTitle());
        titleBar.refresh();
    }
}
