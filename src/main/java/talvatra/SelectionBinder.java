package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * Keeps the column widths of revision tables between dialogs: a table stores its widths when
 * its dialog closes and gets them back when the next one opens. It also knows the tables' row
 * models and column sets that are open at the moment.
 */
final class SelectionBinder {
    private final Map<String, int[]> widthsByTable = new HashMap<String, int[]>();
    private final List models = new ArrayList();
    private final List<ColumnSet> columnSets = new ArrayList<ColumnSet>();

    /**
     * Applies the stored widths; with resize the last column takes the remaining width.
     */
    public synchronized void restoreTable(JTable table, boolean resize) {
        int[] widths = widthsByTable.get(keyOf(table));
        if (widths != null) {
            for (int i = 0; i < widths.length && i < table.getColumnCount(); i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            }
        }
        if (resize) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }
    }

    public synchronized void storeTable(JTable table) {
        int[] widths = new int[table.getColumnCount()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = table.getColumnModel().getColumn(i).getWidth();
        }
        widthsByTable.put(keyOf(table), widths);
    }

    public synchronized void addModel(Object model) {
        models.add(model);
    }

    public synchronized void removeModel(Object model) {
        models.remove(model);
    }

    public synchronized void addColumns(ColumnSet columns) {
        columnSets.add(columns);
    }

    public synchronized void removeColumns(ColumnSet columns) {
        columnSets.remove(columns);
    }

    private static String keyOf(JTable table) {
        return table.getName() != null ? table.getName() : table.getColumnCount() + "-columns";
    }
}
