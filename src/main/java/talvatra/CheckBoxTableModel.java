package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A list-table column with a check box, an icon and a text per row item. Clicking the check box,
 * or pressing Space on the selected rows, toggles the items; subclasses keep the checked state.
 * The renderer is a second instance built without one of its own, so the column's painting never
 * shares components with the instance that the table talks to.
 */
abstract class CheckBoxTableModel implements Row2, TableCellRenderer {
    private final String title;
    private final CheckBoxTableModel renderer;
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox checkBox = new JCheckBox();
    private final JLabel label = new JLabel();

    protected CheckBoxTableModel(String title, CheckBoxTableModel renderer) {
        this.title = title;
        this.renderer = renderer != null ? renderer : this;
        checkBox.setOpaque(false);
        label.setOpaque(false);
        panel.add(checkBox, BorderLayout.WEST);
        panel.add(label, BorderLayout.CENTER);
    }

    /**
     * Whether the user may toggle the item.
     */
    protected abstract boolean isCheckable(Object item);

    protected abstract boolean isChecked(Object item);

    protected abstract void setChecked(Object item, boolean checked);

    /**
     * Writes the item's text, piece by piece and in colours where it wants them.
     */
    protected abstract void renderCell(Object item, TextAppender appender);

    /**
     * The icon before the text; none unless a subclass gives one.
     */
    protected Icon getIcon(Object item) {
        return null;
    }

    /**
     * The item's text without colours; it is what compareDefault orders by.
     */
    protected String getText(Object item) {
        HtmlAppender appender = new HtmlAppender(false);
        renderCell(item, appender);
        return appender.toString();
    }

    /**
     * Orders by text, ignoring case; descending reverses the order.
     */
    protected int compareDefault(Object item, Object other, boolean descending) {
        return CompareUtil.applyDescending(String.CASE_INSENSITIVE_ORDER.compare(getText(item), getText(other)), descending);
    }

    /**
     * The colour of the words that join the parts of a described item.
     */
    protected Color getHighlightColor() {
        Color color = UIManager.getColor("Label.disabledForeground");
        return color != null ? color : Color.GRAY;
    }

    public String getColumnName() {
        return title;
    }

    public TableCellRenderer asRenderer() {
        return renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
        RendererStyler.get().apply(panel, table.isEnabled(), selected, false, focused, table.isFocusOwner(), (row & 1) == 1);
        label.setForeground(panel.getForeground());
        if (value == null) {
            checkBox.setVisible(false);
            label.setIcon(null);
            label.setText(null);
            return panel;
        }
        checkBox.setVisible(true);
        checkBox.setEnabled(table.isEnabled() && isCheckable(value));
        checkBox.setSelected(isChecked(value));
        label.setIcon(getIcon(value));
        HtmlAppender appender = new HtmlAppender(!selected);
        renderCell(value, appender);
        label.setText(appender.toString());
        return panel;
    }

    /**
     * Lets the user toggle the items of this column in the table: a click on the check box or
     * Space on the selected rows.
     */
    public void install(final JTable table) {
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                if (row < 0 || column < 0 || table.getColumnModel().getColumn(column).getCellRenderer() != renderer) {
                    return;
                }
                Rectangle cell = table.getCellRect(row, column, false);
                if (e.getX() - cell.x <= renderer.checkBox.getPreferredSize().width) {
                    toggle(table, new int[]{row});
                }
            }
        });
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "talvatra.toggleCheck");
        table.getActionMap().put("talvatra.toggleCheck", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toggle(table, table.getSelectedRows());
            }
        });
    }

    /**
     * A command that checks (or unchecks) every checkable item of the table.
     */
    public Task createAction(String label, boolean checked, KeyStroke keyStroke, JTable table) {
        Task task = new CheckAllTask(this, table, checked);
        task.setLabel(label);
        if (keyStroke != null) {
            task.putValue(Action.ACCELERATOR_KEY, keyStroke);
        }
        return task;
    }

    /**
     * The popup command that toggles the selected rows.
     */
    public Task createPopupItems(JTable table) {
        Task task = new ToggleSelectedTask(this, table);
        task.setLabel("Toggle Selected");
        task.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
        return task;
    }

    /** Sets all toggled items to the opposite of the first one's state. */
    void toggle(JTable table, int[] viewRows) {
        Boolean target = null;
        for (int viewRow : viewRows) {
            Object item = itemAt(table, viewRow);
            if (item == null || !isCheckable(item)) {
                continue;
            }
            if (target == null) {
                target = Boolean.valueOf(!isChecked(item));
            }
            setChecked(item, target.booleanValue());
        }
        table.repaint();
    }

    void checkAll(JTable table, boolean checked) {
        for (int viewRow = 0; viewRow < table.getRowCount(); viewRow++) {
            Object item = itemAt(table, viewRow);
            if (item != null && isCheckable(item) && isChecked(item) != checked) {
                setChecked(item, checked);
            }
        }
        table.repaint();
    }

    private static Object itemAt(JTable table, int viewRow) {
        TableModel model = table.getModel();
        if (!(model instanceof ItemModel2)) {
            return null;
        }
        return ((ItemModel2) model).getItem(table.convertRowIndexToModel(viewRow));
    }

    /**
     * Checks or unchecks all items of the table.
     */
    private static final class CheckAllTask extends Task {
        private final CheckBoxTableModel column;
        private final JTable table;
        private final boolean checked;

        CheckAllTask(CheckBoxTableModel column, JTable table, boolean checked) {
            this.column = column;
            this.table = table;
            this.checked = checked;
        }

        public void run() {
            column.checkAll(table, checked);
        }
    }

    /**
     * Toggles the selected rows.
     */
    private static final class ToggleSelectedTask extends Task {
        private final CheckBoxTableModel column;
        private final JTable table;

        ToggleSelectedTask(CheckBoxTableModel column, JTable table) {
            this.column = column;
            this.table = table;
        }

        public void run() {
            column.toggle(table, table.getSelectedRows());
        }
    }

    /**
     * Collects the pieces of a cell text as HTML, each piece in the colour set before it; without
     * colours it collects the plain text.
     */
    private static final class HtmlAppender implements TextAppender {
        private final boolean colored;
        private final StringBuilder text = new StringBuilder();
        private Color color;
        private boolean html;

        HtmlAppender(boolean colored) {
            this.colored = colored;
        }

        public void append(String piece) {
            if (piece == null) {
                piece = "null";
            }
            if (!colored) {
                text.append(piece);
                return;
            }
            String escaped = piece.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            if (color != null) {
                html = true;
                text.append("<font color=\"#").append(String.format("%06x", color.getRGB() & 0xFFFFFF)).append("\">")
                    .append(escaped).append("</font>");
            } else {
                text.append(escaped);
            }
        }

        public void appendSpace(int count) {
            for (int i = 0; i < count; i++) {
                text.append(colored ? "&nbsp;" : " ");
            }
            html |= colored && count > 0;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public String toString() {
            return html ? "<html>" + text + "</html>" : colored ? text.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : text.toString();
        }
    }
}
