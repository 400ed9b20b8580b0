package talvatra;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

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

    public static BaseTable create(@NotNull TableModel model) {
        return new BaseTable(model);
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
}
