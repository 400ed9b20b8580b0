package talvatra;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The selection of a list table, as actions and selection keepers see it: the table, its rows,
 * and the actions that refresh whenever the selection changes.
 */
public final class SelectionEvent {
    private final GridTable table;

    public SelectionEvent(GridTable table) {
        this.table = table;
    }

    public GridTable getTable() {
        return table;
    }

    /**
     * All rows of the table, in model order.
     */
    public List getRows() {
        return table.getListModel().getItems();
    }

    public List getSelectedItems() {
        return table.getSelectedItems();
    }

    /**
     * Refreshes the action now and whenever the selection changes.
     */
    public void register(final Task action) {
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    action.refresh();
                }
            }
        });
        action.refresh();
    }
}
