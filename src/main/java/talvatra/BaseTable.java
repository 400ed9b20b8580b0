package talvatra;

import java.util.Collections;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jetbrains.annotations.NotNull;

/**
 * The program's table: whole rows are selected, and the model's rows are items (ItemModel2).
 * MODE_ALWAYS and MODE_SELECTED tell table actions whether they need a selected row.
 */
public class BaseTable extends JTable {
    /**
     * The action works whatever is selected.
     */
    public static final int MODE_ALWAYS = 0;

    /**
     * The action needs at least one selected row.
     */
    public static final int MODE_SELECTED = 1;

    public BaseTable(@NotNull TableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        setFillsViewportHeight(true);
        setShowGrid(false);
        getTableHeader().setReorderingAllowed(false);
    }

    /**
     * A list model shows in its own table, whose selection its users read.
     */
    public static BaseTable create(@NotNull TableModel model) {
        return model instanceof ListModel2 ? ((ListModel2) model).getTable() : new BaseTable(model);
    }

    /**
     * Lets the command run from its key stroke (the task's accelerator) while the table has the
     * focus.
     */
    public void addAction(Task action) {
        KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (keyStroke == null) {
            return;
        }
        getInputMap(WHEN_FOCUSED).put(keyStroke, action);
        getActionMap().put(action, action);
    }

    /**
     * Sorts the rows by the column; the user can sort by another column later. Columns rendered
     * by a Row2 order their items themselves.
     */
    public void sortBy(int column, boolean descending) {
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(getModel());
        for (int i = 0; i < getColumnCount(); i++) {
            TableCellRenderer renderer = getColumnModel().getColumn(i).getCellRenderer();
            if (renderer instanceof Row2) {
                sorter.setComparator(convertColumnIndexToModel(i), new RowOrder((Row2) renderer));
            }
        }
        sorter.setSortKeys(Collections.singletonList(
                new RowSorter.SortKey(column, descending ? SortOrder.DESCENDING : SortOrder.ASCENDING)));
        setRowSorter(sorter);
    }

    /**
     * The order of a Row2 column; the sorter reverses it for a descending sort.
     */
    static final class RowOrder implements Comparator<Object> {
        private final Row2 column;

        RowOrder(Row2 column) {
            this.column = column;
        }

        public int compare(Object value, Object other) {
            return column.compare(value, other, false);
        }
    }
}
