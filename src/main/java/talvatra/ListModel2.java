package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The model of a list table: one row per item, one column per Row2. Every cell of a row holds
 * the row's item; the columns render it. Its table is created on first use.
 */
public class ListModel2 extends AbstractTableModel implements ItemModel2 {
    private List columns;
    private final boolean sortable;
    private List items = new ArrayList();
    private GridTable table;
    private final List selectionHandlers = new ArrayList();

    protected ListModel2(List columns, boolean sortable) {
        this.columns = new ArrayList(columns);
        this.sortable = sortable;
    }

    /**
     * @param columns  the Row2 columns, in display order
     * @param sortable whether clicking a column header sorts the rows
     */
    public static ListModel2 create(List columns, boolean sortable) {
        return new ListModel2(columns, sortable);
    }

    public boolean isSortable() {
        return sortable;
    }

    /**
     * Replaces the columns; the table rebuilds its header.
     */
    public void setColumns(List newColumns) {
        columns = new ArrayList(newColumns);
        fireTableStructureChanged();
    }

    public Row2 getColumn(int index) {
        return (Row2) columns.get(index);
    }

    public int getRowCount() {
        return items.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return getColumn(column).getColumnName();
    }

    public Object getValueAt(int row, int column) {
        return items.get(row);
    }

    /**
     * The items in model order, read-only.
     */
    public List getItems() {
        return Collections.unmodifiableList(items);
    }

    public List getRows() {
        return getItems();
    }

    public Object getItem(int row) {
        return items.get(row);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    /**
     * Replaces the items; the table keeps the selection of items that are still there.
     */
    public void setItems(List newItems) {
        List selected = table != null ? table.getSelectedItems() : Collections.EMPTY_LIST;
        SelectionEvent event = table != null && !selectionHandlers.isEmpty() ? new SelectionEvent(table) : null;
        if (event != null) {
            for (int i = 0; i < selectionHandlers.size(); i++) {
                ((TableSelectionHandler) selectionHandlers.get(i)).saveSelection(event);
            }
        }
        items = new ArrayList(newItems);
        fireTableDataChanged();
        if (table != null) {
            table.selectItems(selected);
        }
        if (event != null) {
            for (int i = 0; i < selectionHandlers.size(); i++) {
                ((TableSelectionHandler) selectionHandlers.get(i)).restoreSelection(event);
            }
        }
    }

    public void setRows(List rows) {
        setItems(rows);
    }

    /**
     * A copy of the items, for work outside the event thread.
     */
    public List snapshot() {
        return new ArrayList(items);
    }

    /**
     * Repaints every row, for when the items changed in place.
     */
    public void refresh() {
        fireTableRowsUpdated(0, Math.max(0, items.size() - 1));
    }

    public void reload() {
        fireTableDataChanged();
    }

    public GridTable getTable() {
        if (table == null) {
            table = GridTable.createTable(this);
        }
        return table;
    }

    /**
     * The table, as the views that show the model take it.
     */
    public GridTable getView() {
        return getTable();
    }

    public void addSelectionListener(ListSelectionListener listener) {
        getTable().getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Keeps the selection when the items are replaced by new objects (see setItems).
     */
    public void addSelectionListener(TableSelectionHandler handler) {
        selectionHandlers.add(handler);
    }
}
