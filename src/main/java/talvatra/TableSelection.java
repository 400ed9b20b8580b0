package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The selected rows of a list table, and the commands that follow them: each added command is
 * refreshed whenever the selection or the rows change.
 */
final class TableSelection {
    private final JTable table;
    private final List actions = new ArrayList();

    TableSelection(JTable table) {
        this.table = table;
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    refresh();
                }
            }
        });
        table.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                refresh();
            }
        });
    }

    /**
     * Registers a command and brings its enabled state in line with the current selection.
     */
    public void add(Task action) {
        actions.add(action);
        action.refresh();
    }

    /**
     * The number of selected rows.
     */
    public int count() {
        return table.getSelectedRowCount();
    }

    /**
     * The list index (model row) of the first selected row; -1 when none is selected.
     */
    public int getIndex() {
        int row = table.getSelectedRow();
        return row < 0 ? -1 : table.convertRowIndexToModel(row);
    }

    /**
     * The list indexes of the selected rows, in ascending order.
     */
    public int[] getIndexes() {
        int[] rows = table.getSelectedRows();
        int[] indexes = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            indexes[i] = table.convertRowIndexToModel(rows[i]);
        }
        Arrays.sort(indexes);
        return indexes;
    }

    public List getSelectedItems() {
        return TableUtils.getSelectedItems(table);
    }

    public JTable getTable() {
        return table;
    }

    void refresh() {
        for (Object action : new ArrayList(actions)) {
            ((Task) action).refresh();
        }
    }
}
