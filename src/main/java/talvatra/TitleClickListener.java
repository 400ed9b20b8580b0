/*
 * Added to a frame's title pane; any click there moves focus to the panel's first title component
 * through DockingPanel.focusPanel.
 */
package talvatra;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class TitleClickListener extends MouseInputAdapter {

    final DockablePanel panel;
    final DockingPanel owner;

    TitleClickListener(DockingPanel dockingPanel, DockablePanel panel) {
        owner = dockingPanel;
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        DockingPanel.focusPanel(panel);
    }
}
