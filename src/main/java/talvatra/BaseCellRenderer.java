package talvatra;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * The opaque label that table cell renderers paint with.
 */
public abstract class BaseCellRenderer extends JLabel {

    protected BaseCellRenderer() {
        setOpaque(true);
        setBorder(new EmptyBorder(1, 2, 1, 2));
    }
}
