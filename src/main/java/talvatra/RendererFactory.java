/*
 * Wraps a table cell renderer so that the wrapped renderer builds each cell component first and a
 * CellRenderer decorator then adjusts it. The decorator only sees the component when it is a
 * JLabel.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps a table's cell renderers so a cell renderer can adjust every cell they draw.
 */
final class RendererFactory {
    public TableCellRenderer wrap(final TableCellRenderer renderer, final CellRenderer decorator) {
        return new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                           int row, int column) {
                Component component = renderer.getTableCellRendererComponent(table, value, selected, focus, row, column);
                // Renderers that return other components, such as panels or check boxes, pass
                // through undecorated, so the decorator never needs to handle them.
                if (component instanceof JLabel) {
                    decorator.decorate((JLabel) component, value, column, selected);
                }
                return component;
            }
        };
    }
}
