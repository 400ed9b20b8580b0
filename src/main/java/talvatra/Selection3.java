package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The selected rows of a table as the items of its ItemModel2, and the table actions that follow
 * it: each registered action is refreshed whenever the selection or the rows change.
 */
final class Selection3 {
    private final JTable table;
    private final List<Refreshable> actions = new ArrayList<Refreshable>();
    private final ListSelectionListener selectionListener = new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                refreshActions();
            }
        }
    };
    private final TableModelListener modelListener = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
            // The table brings its own selection in line with the rows after this listener runs.
            SwingUtilities.invokeLater(Selection3.this::refreshActions);
        }
    };

    private Selection3(JTable table) {
        this.table = table;
        table.getSelectionModel().addListSelectionListener(selectionListener);
        table.getModel().addTableModelListener(modelListener);
    }

    /**
     * Lets go of what the table showed before its items changed elsewhere (a profile edit may
     * change which tunnels are in use): repaints the rows and brings the actions up to date; the
     * actions go on following the selection.
     */
    void dispose() {
        reload();
    }

    static Selection3 of(JTable table) {
        return new Selection3(table);
    }

    static Selection3 create(JTable table) {
        return new Selection3(table);
    }

    /**
     * Registers an action and brings its enabled state in line with the current selection.
     */
    void addListener(Refreshable action) {
        actions.add(action);
        action.refresh();
    }

    void addAction(Task action) {
        addListener(action);
    }

    void register(Task action) {
        addListener(action);
    }

    JTable getTable() {
        return table;
    }

    /**
     * The first selected row of the table (view index); -1 when none is selected.
     */
    int getRow() {
        return table.getSelectedRow();
    }

    /**
     * Selects the row (view index), or the last row when there are fewer rows; nothing when the
     * table is empty.
     */
    void setRow(int row) {
        int count = table.getRowCount();
        if (count == 0 || row < 0) {
            table.clearSelection();
            return;
        }
        int index = Math.min(row, count - 1);
        table.setRowSelectionInterval(index, index);
    }

    boolean isNotEmpty() {
        return table.getSelectedRowCount() > 0;
    }

    /**
     * The selected items in row order.
     */
    Set getSelectedItems() {
        Set items = new LinkedHashSet();
        int[] rows = table.getSelectedRows();
        for (int row : rows) {
            Object item = itemAt(table.convertRowIndexToModel(row));
            if (item != null) {
                items.add(item);
            }
        }
        return Collections.unmodifiableSet(items);
    }

    /**
     * The selected items, to select them again after the rows were reordered.
     */
    Set getSelectedRows() {
        return getSelectedItems();
    }

    /**
     * The item of the first selected row; null when nothing is selected.
     */
    Object getSelectedItem() {
        int row = table.getSelectedRow();
        return row < 0 ? null : itemAt(table.convertRowIndexToModel(row));
    }

    /**
     * All items of the table, selected or not, in model order.
     */
    List getItems() {
        List items = new ArrayList();
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            items.add(itemAt(row));
        }
        return items;
    }

    /**
     * Repaints the rows, whose items changed in place, and brings the actions up to date.
     */
    void reload() {
        table.repaint();
        refreshActions();
    }

    private Object itemAt(int modelRow) {
        return ((ItemModel2) table.getModel()).getItem(modelRow);
    }

    private void refreshActions() {
        for (Refreshable action : new ArrayList<Refreshable>(actions)) {
            action.refresh();
        }
    }
}
