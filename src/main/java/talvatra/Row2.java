package talvatra;

import javax.swing.table.TableCellRenderer;

/**
 * A column of a list table: its title, how it renders a row's item and how it orders two items.
 */
public interface Row2 {
    String getColumnName();

    TableCellRenderer asRenderer();

    int compare(Object value, Object other, boolean descending);
}
