/*
 * Overrides the dockable title pane painting to draw nothing; DockingPanel installs this as
 * "Theme.painter".
 */
package talvatra;

import com.jidesoft.plaf.xerto.XertoPainter;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

final class NoOpTitlePanePainter extends XertoPainter {

    @Override
    public void paintDockableFrameTitlePane(JComponent c, Graphics g, Rectangle rect,
            int orientation, int state) {
    }
}
