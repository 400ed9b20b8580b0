package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * An editable list of items shown as a table: one row per item of its ItemList, one column per
 * Row2, and every cell holds the row's item. The table follows the list's changes.
 */
final class ConnectionList {
    private final Model model;
    private BaseTable table;

    private ConnectionList(List columns) {
        this.model = new Model(this, columns);
    }

    public static ConnectionList create(List columns) {
        return new ConnectionList(columns);
    }

    public static ConnectionList of(List columns) {
        return create(columns);
    }

    /**
     * The list the rows show; it starts empty.
     */
    public ItemList getItems() {
        return model.items;
    }

    /**
     * Shows the given list from now on.
     */
    public void setItems(ItemList items) {
        model.setItems(items);
    }

    /**
     * The columns (Row2) the rows are shown in.
     */
    List getColumns() {
        return Collections.unmodifiableList(model.columns);
    }

    public ItemModel2 getModel() {
        return model;
    }

    /**
     * The table that shows the list: the first one built on the model, or a new one with the
     * columns' renderers.
     */
    public BaseTable getTable() {
        if (table == null) {
            BaseTable created = BaseTable.create(model);
            for (int i = 0; i < model.columns.size(); i++) {
                created.getColumnModel().getColumn(i).setCellRenderer(((Row2) model.columns.get(i)).asRenderer());
            }
            table = created;
        }
        return table;
    }

    /**
     * A table built on the model elsewhere: it gets the columns' renderers as its columns are
     * created.
     */
    void attach(BaseTable view) {
        if (table == null) {
            table = view;
        }
        view.getColumnModel().addColumnModelListener(new RendererInstaller(view, model.columns));
    }

    /**
     * Gives each column of a table the renderer of its Row2 when the table adds the column.
     */
    private static final class RendererInstaller implements TableColumnModelListener {
        private final BaseTable view;
        private final List columns;

        RendererInstaller(BaseTable view, List columns) {
            this.view = view;
            this.columns = columns;
        }

        public void columnAdded(TableColumnModelEvent e) {
            TableColumn column = view.getColumnModel().getColumn(e.getToIndex());
            if (column.getModelIndex() < columns.size()) {
                column.setCellRenderer(((Row2) columns.get(column.getModelIndex())).asRenderer());
            }
        }

        public void columnRemoved(TableColumnModelEvent e) {
        }

        public void columnMoved(TableColumnModelEvent e) {
        }

        public void columnMarginChanged(ChangeEvent e) {
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }

    /**
     * The table model over the list; it remembers the first table that shows it.
     */
    private static final class Model extends AbstractTableModel implements ItemModel2, Listener {
        private final ConnectionList owner;
        private final List columns;
        private ItemList items = new ItemList();

        Model(ConnectionList owner, List columns) {
            this.owner = owner;
            this.columns = new ArrayList(columns);
            items.addListener(this);
        }

        void setItems(ItemList newItems) {
            items.removeListener(this);
            items = newItems;
            items.addListener(this);
            fireTableDataChanged();
        }

        public void onEvent(Object event) {
            fireTableDataChanged();
        }

        @Override
        public void addTableModelListener(TableModelListener listener) {
            super.addTableModelListener(listener);
            if (listener instanceof BaseTable) {
                owner.attach((BaseTable) listener);
            }
        }

        public int getRowCount() {
            return items.size();
        }

        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public String getColumnName(int column) {
            return ((Row2) columns.get(column)).getColumnName();
        }

        public Object getValueAt(int row, int column) {
            return items.get(row);
        }

        public Object getItem(int row) {
            return items.get(row);
        }

        public List getItems() {
            return items.getItems();
        }
    }
}
