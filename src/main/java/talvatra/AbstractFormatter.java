package talvatra;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the rows of an item table or list as one text per row item, in a cell style; subclasses
 * give the text of an item and may change the style. FormatterBinder installs it on the view.
 */
abstract class AbstractFormatter implements TableCellRenderer, ListCellRenderer {
    private final ItemModel2 model;
    private final DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
    private final DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();

    protected AbstractFormatter(ItemModel2 model) {
        this.model = model;
    }

    /**
     * The text shown for a row item, which is never null.
     */
    protected abstract String getText(Object item);

    /**
     * The style of every cell; plain text unless a subclass says otherwise.
     */
    @NotNull
    protected CellStyle getStyle() {
        return CellStyle.PLAIN;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Object item = value;
        if (row >= 0 && row < table.getRowCount()) {
            int modelRow = table.convertRowIndexToModel(row);
            if (modelRow < model.getRowCount()) {
                item = model.getItem(modelRow);
            }
        }
        JLabel cell = (JLabel) tableRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        return format(cell, item, isSelected);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel cell = (JLabel) listRenderer.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        return format(cell, value, isSelected);
    }

    private Component format(JLabel cell, Object item, boolean selected) {
        cell.setText(item != null ? getText(item) : "");
        getStyle().apply(cell, selected);
        return cell;
    }
}
