package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the rows of a table to the items whose names match the text of a search field: on every
 * change of the text, and on refresh when the items themselves changed.
 */
final class ListFilter implements ChangeListener {
    private final ChildProvider provider;
    private final SearchField searchField;
    private final TableBuilder table;
    private final Comparator order;

    /**
     * @param order the order of the rows; null keeps the provider's order
     */
    ListFilter(ChildProvider provider, SearchField searchField, TableBuilder table, Comparator order) {
        this.provider = provider;
        this.searchField = searchField;
        this.table = table;
        this.order = order;
        searchField.setChangeListener(this);
    }

    public void stateChanged(ChangeEvent e) {
        refresh();
    }

    /**
     * Shows the items that match the current text; all items while the text is empty.
     */
    void refresh() {
        String text = searchField.getText();
        List rows = new ArrayList(provider.getChildren(text != null && text.length() > 0 ? text : null, false));
        if (order != null) {
            Collections.sort(rows, order);
        }
        table.setRows(rows);
    }
}
