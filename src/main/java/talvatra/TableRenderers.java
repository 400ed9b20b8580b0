/*
 * Wraps each column's current renderer with the factory and decorator. A column without a renderer
 * of its own is wrapped around the table's default Object renderer, and the table is repainted
 * afterwards.
 */
package talvatra;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Installs a cell renderer on every column of a table.
 */
final class TableRenderers {
    private TableRenderers() {
    }

    public static void install(JTable table, RendererFactory factory, CellRenderer decorator) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            // Calling install again wraps the already wrapped renderers once more.
            TableCellRenderer renderer = column.getCellRenderer() != null ? column.getCellRenderer()
                                                                          : table.getDefaultRenderer(Object.class);
            column.setCellRenderer(factory.wrap(renderer, decorator));
        }
        table.repaint();
    }
}
