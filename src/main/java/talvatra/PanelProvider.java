/*
 * Supplies a Swing panel built for a container, and the component that should get focus.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public interface PanelProvider {
    JComponent createPanel(Container container);

    JComponent getFocusComponent();
}
