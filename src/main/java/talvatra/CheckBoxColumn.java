/*
 * A table column that is both the column description and its own cell renderer. One shared panel
 * with a check box and a label is refilled for each painted cell. Subclasses supply which items
 * can be toggled, their checked state, name, icon and order. attachTo wires mouse and Space
 * handling to a GridTable. Both paths end in toggle, which reads items through the table's list
 * model and writes the new state back through setSelected.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * A list-table column that shows a check box, an icon and a name per item. Clicking the check
 * box, or pressing Space on selected rows, toggles the items; subclasses keep the checked state.
 */
abstract class CheckBoxColumn implements Row2, TableCellRenderer {
    private final String title;
    /**
     * One component set is reused for every cell of the column.
     */
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox checkBox = new JCheckBox();
    private final JLabel label = new JLabel();

    protected CheckBoxColumn(String title) {
        this.title = title;
        checkBox.setOpaque(false);
        label.setOpaque(false);
        panel.add(checkBox, BorderLayout.WEST);
        panel.add(label, BorderLayout.CENTER);
    }

    protected abstract boolean isSelectable(Object item);

    protected abstract boolean isSelected(Object item);

    protected abstract void setSelected(Object item, boolean selected);

    public abstract String getItemName(Object item);

    protected abstract Icon getItemIcon(Object item);

    public abstract int compareItems(Object item, Object other, boolean descending);

    /** Orders by name, ignoring case. */
    protected int compareNames(Object item, Object other, boolean descending) {
        return CompareUtil.applyDescending(String.CASE_INSENSITIVE_ORDER.compare(getItemName(item), getItemName(other)), descending);
    }

    public String getColumnName() {
        return title;
    }

    public TableCellRenderer asRenderer() {
        return this;
    }

    public int compare(Object value, Object other, boolean descending) {
        return compareItems(value, other, descending);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row,
                                                   int column) {
        // Styles the panel for the enabled, selection and focus state; the last argument is true
        // for odd rows.
        RendererStyler.get().apply(panel, table.isEnabled(), selected, false, focused, table.isFocusOwner(), (row & 1) == 1);
        label.setForeground(panel.getForeground());
        // Empty cells hide the check box and clear the label, so nothing from the previously
        // painted cell shows.
        if (value == null) {
            checkBox.setVisible(false);
            label.setIcon(null);
            label.setText(null);
            return panel;
        }
        checkBox.setVisible(true);
        // The box looks disabled when the table is disabled or the item cannot be toggled.
        checkBox.setEnabled(table.isEnabled() && isSelectable(value));
        checkBox.setSelected(isSelected(value));
        label.setIcon(getItemIcon(value));
        label.setText(getItemName(value));
        return panel;
    }

    /**
     * Lets the user toggle the items of this column in the table: a click on the check box or
     * Space on the selected rows.
     */
    public void attachTo(final GridTable table) {
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                // Clicks count only in columns rendered by this instance, compared by identity, so
                // other columns in the same table ignore them.
                if (row < 0 || column < 0 || table.getColumnModel().getColumn(column).getCellRenderer() != CheckBoxColumn.this) {
                    return;
                }
                Rectangle cell = table.getCellRect(row, column, false);
                // Only a click within the check box's preferred width from the cell's left edge
                // toggles; clicks on the icon or the name do not.
                if (e.getX() - cell.x <= checkBox.getPreferredSize().width) {
                    toggle(table, new int[]{row});
                }
            }
        });
        // Space is bound only while the table itself has focus.
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "talvatra.toggleCheck");
        table.getActionMap().put("talvatra.toggleCheck", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toggle(table, table.getSelectedRows());
            }
        });
    }

    /** Sets all toggled items to the opposite of the first one's state. */
    private void toggle(GridTable table, int[] viewRows) {
        Boolean target = null;
        for (int viewRow : viewRows) {
            // View rows are turned into model rows, so sorting or filtering the table does not
            // toggle the wrong item.
            Object item = table.getListModel().getItem(table.convertRowIndexToModel(viewRow));
            if (item == null || !isSelectable(item)) {
                continue;
            }
            // The first selectable item decides the target. For example, an unchecked row followed
            // by a checked row leaves both checked, and unselectable rows keep their state.
            if (target == null) {
                target = Boolean.valueOf(!isSelected(item));
            }
            setSelected(item, target.booleanValue());
        }
        table.repaint();
    }
}
