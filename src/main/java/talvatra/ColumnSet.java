/*
 * Pairs a table with its column list, so column widths can be read out and written back as an int
 * array indexed by column-model position.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

/**
 * The columns of a table together with the table, so their widths can be stored and restored.
 */
final class ColumnSet {
    private final List columns;
    private final JTable table;

    ColumnSet(List columns, JTable table) {
        this.columns = columns;
        this.table = table;
    }

    public List getColumns() {
        return Collections.unmodifiableList(columns);
    }

    public JTable getTable() {
        return table;
    }

    public int[] getWidths() {
        int[] widths = new int[table.getColumnCount()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = table.getColumnModel().getColumn(i).getWidth();
        }
        return widths;
    }

    public void setWidths(int[] widths) {
        // Stops at the shorter of the array and the table, and skips entries that are not
        // positive, so those columns keep their width.
        for (int i = 0; i < widths.length && i < table.getColumnCount(); i++) {
            if (widths[i] > 0) {
                table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            }
        }
    }
}
