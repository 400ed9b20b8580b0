package talvatra;

import java.awt.Dimension;

import javax.swing.JTable;

/**
 * The look of the program's plain tables: no grid, no gaps between cells, and the table filling
 * the height of its scroll pane.
 */
final class DefaultTableDecorator {
    public void apply(JTable table) {
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setFillsViewportHeight(true);
    }
}
