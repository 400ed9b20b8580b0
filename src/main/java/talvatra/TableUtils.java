package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and sets the selection of tables whose model is an ItemModel2, in terms of items rather
 * than row numbers.
 */
final class TableUtils {
    private TableUtils() {
    }

    /**
     * The item of the first selected row; null when nothing is selected.
     */
    /**
     * Sorts the table ascending by the model column; a table without a sorter stays as it is.
     */
    public static void sortByColumn(@NotNull JTable table, int modelColumn) {
        RowSorter sorter = table.getRowSorter();
        if (sorter != null && modelColumn >= 0) {
            sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(modelColumn, SortOrder.ASCENDING)));
        }
    }

    public static Object getSelectedItem(@NotNull JTable table) {
        int row = table.getSelectedRow();
        return row >= 0 ? itemAt(table, row) : null;
    }

    public static Object getSelectedRow(@NotNull JTable table) {
        return getSelectedItem(table);
    }

    /**
     * The items of the selected rows, top to bottom.
     */
    @NotNull
    public static List getSelectedItems(@NotNull JTable table) {
        int[] rows = table.getSelectedRows();
        List items = new ArrayList(rows.length);
        for (int row : rows) {
            items.add(itemAt(table, row));
        }
        return items;
    }

    @NotNull
    public static List getSelectedRows(@NotNull JTable table) {
        return getSelectedItems(table);
    }

    /**
     * All items, top to bottom as shown.
     */
    @NotNull
    public static List getRows(@NotNull JTable table) {
        List items = new ArrayList(table.getRowCount());
        for (int row = 0; row < table.getRowCount(); row++) {
            items.add(itemAt(table, row));
        }
        return items;
    }

    @NotNull
    public static List getItems(@NotNull JTable table) {
        return getRows(table);
    }

    /**
     * Selects only the row of the item and scrolls to it; an item not in the table clears the
     * selection.
     */
    /**
     * Scrolls the table so the row of the first of the items that it holds is visible.
     */
    public static void scrollToItems(@NotNull JTable table, @NotNull Collection items) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (items.contains(itemAt(table, row))) {
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
    }

    public static void select(@NotNull JTable table, Object item) {
        setSelectedItems(table, item != null ? Collections.singleton(item) : Collections.emptySet());
    }

    public static void selectRow(@NotNull JTable table, Object item) {
        select(table, item);
    }

    /**
     * Selects only the given view row and scrolls to it.
     */
    public static void selectRow(@NotNull JTable table, int row) {
        if (row < 0 || row >= table.getRowCount()) {
            table.clearSelection();
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /**
     * Selects the rows of the items and scrolls to the first; items not in the table are skipped.
     */
    public static void setSelectedItems(@NotNull JTable table, @NotNull Collection items) {
        ListSelectionModel selection = table.getSelectionModel();
        selection.setValueIsAdjusting(true);
        try {
            table.clearSelection();
            int first = -1;
            for (int row = 0; row < table.getRowCount(); row++) {
                if (items.contains(itemAt(table, row))) {
                    selection.addSelectionInterval(row, row);
                    if (first < 0) {
                        first = row;
                    }
                }
            }
            if (first >= 0) {
                table.scrollRectToVisible(table.getCellRect(first, 0, true));
            }
        } finally {
            selection.setValueIsAdjusting(false);
        }
    }

    /**
     * Selects again the items that were selected before the rows changed.
     */
    public static void restoreSelection(@NotNull JTable table, @NotNull List items) {
        setSelectedItems(table, items);
    }

    /**
     * The view index of the model column; -1 when it is not shown.
     */
    public static int findColumn(@NotNull JTable table, int modelColumn) {
        return table.convertColumnIndexToView(modelColumn);
    }

    private static Object itemAt(JTable table, int viewRow) {
        return ((ItemModel2) table.getModel()).getItem(table.convertRowIndexToModel(viewRow));
    }
}
