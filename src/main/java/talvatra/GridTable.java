package talvatra;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * The table of a list model: each column renders with its Row2 and sorts with its order.
 * Columns can be hidden and made unsortable.
 */
public final class GridTable extends BaseTable {
    private final ListModel2 model;
    private final TableRowSorter sorter;
    private final Map hiddenColumns = new HashMap();

    private GridTable(ListModel2 model) {
        super(model);
        this.model = model;
        setAutoCreateColumnsFromModel(false);
        setFillsViewportHeight(true);
        setShowGrid(false);
        sorter = new TableRowSorter(model);
        configureColumns();
        setRowSorter(sorter);
    }

    /**
     * Gives each column its renderer and order.
     */
    private void configureColumns() {
        for (int i = 0; i < model.getColumnCount(); i++) {
            getColumnModel().getColumn(i).setCellRenderer(model.getColumn(i).asRenderer());
        }
        for (int i = 0; i < model.getColumnCount(); i++) {
            final Row2 column = model.getColumn(i);
            sorter.setComparator(i, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return column.compare(o1, o2, false);
                }
            });
            sorter.setSortable(i, model.isSortable());
        }
    }

    /**
     * A change of the model's columns rebuilds the table's columns.
     */
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (model != null && e != null && e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            hiddenColumns.clear();
            createDefaultColumnsFromModel();
            configureColumns();
        }
    }

    /**
     * The model's table: a model has one table, so the view and the model's selection agree.
     */
    public static GridTable create(ListModel2 model) {
        return model.getTable();
    }

    static GridTable createTable(ListModel2 model) {
        return new GridTable(model);
    }

    public ListModel2 getListModel() {
        return model;
    }

    public void setSortable(int column, boolean sortable) {
        sorter.setSortable(column, sortable);
    }

    /**
     * Sorts by the column, ascending or descending.
     */
    public void setSortColumn(int column, boolean ascending) {
        List keys = new ArrayList();
        keys.add(new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING));
        sorter.setSortKeys(keys);
    }

    public void setColumnEditable(int column, boolean editable) {
        getColumnModel().getColumn(column).setCellEditor(editable ? getDefaultEditor(Object.class) : null);
    }

    public void setColumnResizable(int column, boolean resizable) {
        getColumnModel().getColumn(column).setResizable(resizable);
    }

    /**
     * Hides or shows the model column.
     */
    public void setColumnVisible(int modelColumn, boolean visible) {
        TableColumn hidden = (TableColumn) hiddenColumns.get(Integer.valueOf(modelColumn));
        if (visible && hidden != null) {
            addColumn(hidden);
            hiddenColumns.remove(Integer.valueOf(modelColumn));
        } else if (!visible && hidden == null) {
            int viewColumn = convertColumnIndexToView(modelColumn);
            if (viewColumn >= 0) {
                TableColumn column = getColumnModel().getColumn(viewColumn);
                removeColumn(column);
                hiddenColumns.put(Integer.valueOf(modelColumn), column);
            }
        }
    }

    /**
     * Shows only the rows whose item the filter accepts; null shows all.
     */
    public void setFilter(final RowFilter filter) {
        sorter.setRowFilter(filter == null ? null : new javax.swing.RowFilter<Object, Integer>() {
            public boolean include(Entry<?, ? extends Integer> entry) {
                return filter.accept(entry.getValue(0));
            }
        });
    }

    /**
     * Sizes the visible area for the given number of rows.
     */
    public void setPreferredRows(int rows) {
        setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width,
                rows * getRowHeight()));
    }

    public List getSelectedItems() {
        List items = new ArrayList();
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            items.add(model.getItem(convertRowIndexToModel(rows[i])));
        }
        return items;
    }

    /**
     * Null when nothing or several items are selected.
     */
    public Object getSelectedItem() {
        return getSelectedRowCount() == 1 ? model.getItem(convertRowIndexToModel(getSelectedRow())) : null;
    }

    /**
     * Selects the rows of the items that are in the model.
     */
    public void selectItems(Collection items) {
        ListSelectionModel selection = getSelectionModel();
        selection.setValueIsAdjusting(true);
        try {
            clearSelection();
            for (Object item : items) {
                int row = model.indexOf(item);
                if (row >= 0) {
                    int viewRow = convertRowIndexToView(row);
                    selection.addSelectionInterval(viewRow, viewRow);
                }
            }
        } finally {
            selection.setValueIsAdjusting(false);
        }
    }

    /**
     * Lets the listener open the table's context menu.
     */
    public void installPopupMenu(MouseListener listener) {
        addMouseListener(listener);
    }

    /**
     * Shows the menu as the table's context menu; a null menu (an empty one) is left out.
     */
    public void attach(JPopupMenu menu) {
        if (menu != null) {
            installPopupMenu(new PopupListener(menu));
        }
    }
}
