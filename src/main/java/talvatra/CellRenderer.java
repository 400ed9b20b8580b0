package talvatra;

import javax.swing.JLabel;

/**
 * Adjusts how a cell of the revision table looks, after the column has drawn it.
 */
public interface CellRenderer {
    void decorate(JLabel cell, Object row, int column, boolean selected);
}
