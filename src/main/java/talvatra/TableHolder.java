package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table of the objects of one list, one column showing each object's text, that can be
 * filtered.
 */
class TableHolder {
    private final RowsModel model = new RowsModel();
    private final FilterTable table = new FilterTable(model);

    public FilterTable getTable() {
        return table;
    }

    public void setRows(List rows) {
        model.setRows(rows);
    }

    public List getRows() {
        return Collections.unmodifiableList(model.rows);
    }

    /**
     * The table, which hides the rows its filter rejects.
     */
    static final class FilterTable extends BaseTable {
        FilterTable(RowsModel model) {
            super(model);
            setAutoCreateRowSorter(true);
        }

        /**
         * Shows only the rows the filter accepts; null shows all.
         */
        public void setFilter(final RowFilter filter) {
            TableRowSorter<?> sorter = (TableRowSorter<?>) getRowSorter();
            if (filter == null) {
                sorter.setRowFilter(null);
                return;
            }
            sorter.setRowFilter(new javax.swing.RowFilter<Object, Integer>() {
                public boolean include(Entry<?, ? extends Integer> entry) {
                    return filter.accept(entry.getValue(0));
                }
            });
        }
    }

    static final class RowsModel extends AbstractTableModel {
        List rows = new ArrayList();

        void setRows(List rows) {
            this.rows = new ArrayList(rows);
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int column) {
            return "Name";
        }

        public Object getValueAt(int row, int column) {
            return rows.get(row);
        }
    }
}
