/*
 * Renders a cell of an action list by looking up the row's item in the ItemModel2. When that item
 * is a NamedAction, the cell shows its name; any other item falls back to rendering the cell
 * value.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the rows of a menu editor's list of available actions: each row shows its action's name.
 */
final class TableFormatListener extends DefaultTableCellRenderer {
    final MenuEditor owner;
    private final ItemModel2 model;

    TableFormatListener(MenuEditor owner, ItemModel2 model) {
        this.owner = owner;
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
                                                   int row, int column) {
        // The view row is converted to a model row first, so the lookup still finds the right item
        // when the table is sorted or filtered.
        Object item = model.getItem(table.convertRowIndexToModel(row));
        Object text = item instanceof NamedAction ? ((NamedAction) item).getName() : value;
        return super.getTableCellRendererComponent(table, text, selected, focused, row, column);
    }
}
