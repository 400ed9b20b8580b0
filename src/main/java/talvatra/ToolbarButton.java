package talvatra;

import java.awt.Container;

import javax.swing.JButton;

/**
 * A flat button for tool bars and fields, added to its parent when created; it does not take the
 * keyboard focus.
 */
class ToolbarButton extends JButton {
    ToolbarButton(Container parent) {
        setFocusable(false);
        setRolloverEnabled(true);
        ComponentFactory.addTo(this, parent);
    }
}
