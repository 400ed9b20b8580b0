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

    /**
     * A cell without text (a column gives null for it) shows an empty text.
     */
    @Override
    public void setText(String text) {
        super.setText(text != null ? text : "");
    }
}
