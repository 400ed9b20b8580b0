package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The table of the transactions view: revision, author, date, message and location of every
 * commit of the watched locations; unread commits are shown bold.
 */
final class TransactionTree {
    private static final String[] COLUMNS = {"Revision", "Author", "Date", "Message", "Location"};

    private final ChangeTracker tracker;
    private final TransactionCollector collector;
    private final TransactionFilter filter;
    private final TransactionTreeHost host;
    private final Context context;
    private final TransactionSource source;
    private final ColumnContext dateFormat;
    private final FocusGroup focusGroup;
    private final TransactionMapper mapper;
    private final RowModel model = new RowModel();
    private final TransactionTable table;
    private boolean projectOpen;

    TransactionTree(ChangeTracker tracker, TransactionCollector collector, TransactionFilter filter,
                    TransactionTreeHost host, Context context, TransactionSource source, PopupMenuHandler popup,
                    RepositoryCache storage, ColumnContext dateFormat, FocusGroup focusGroup) {
        this.tracker = tracker;
        this.collector = collector;
        this.filter = filter;
        this.host = host;
        this.context = context;
        this.source = source;
        this.dateFormat = dateFormat;
        this.focusGroup = focusGroup;
        this.mapper = new TransactionMapper(tracker);
        table = new TransactionTable(model);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setAutoCreateRowSorter(true);
        table.setDefaultRenderer(Object.class, new RowRenderer());
        if (popup != null) {
            table.addPopupHandler(popup);
        }
    }

    public TransactionTable getTable() {
        return table;
    }

    /**
     * Puts the table into the view's panel.
     */
    public void attachTo(JComponent panel) {
        panel.setLayout(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        if (focusGroup != null) {
            focusGroup.add(table);
        }
    }

    public void setTransactions(List rows) {
        model.setRows(rows != null ? rows : Collections.emptyList());
    }

    public void setProgress(boolean running, double progress) {
        table.setToolTipText(running ? (int) Math.round(progress * 100) + "% fetched" : null);
    }

    /**
     * Rebuilds the rows from the fetched commits.
     */
    public void reload(Map oldMap, Map newMap) {
        setTransactions(mapper.map(oldMap, newMap).getTransactions());
    }

    public void refreshView(boolean clearSelection) {
        if (clearSelection) {
            table.clearSelection();
        }
        table.repaint();
    }

    public void clear() {
        setTransactions(Collections.emptyList());
    }

    public void setTreeEnabled(boolean enabled) {
        table.setEnabled(enabled);
    }

    public void setProjectOpen(boolean projectOpen) {
        this.projectOpen = projectOpen;
        if (!projectOpen) {
            clear();
        }
    }

    public boolean isProjectOpen() {
        return projectOpen;
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public List getRows() {
        return model.rows;
    }

    /**
     * The selected rows, in table order.
     */
    public List getSelection() {
        List selection = new ArrayList();
        for (int viewRow : table.getSelectedRows()) {
            selection.add(model.rows.get(table.convertRowIndexToModel(viewRow)));
        }
        return selection;
    }

    String textOf(TransactionRow row, int column) {
        switch (column) {
            case 0: return String.valueOf(row.getRevision());
            case 1: return row.getAuthor();
            case 2: return row.getDate() != null ? dateFormat.format(row.getDate()) : null;
            case 3: return row.getMessage() != null ? row.getMessage().replace('\n', ' ') : null;
            default: return row.getLocation().getLabel();
        }
    }

    /**
     * The transaction table, which shows popup menus.
     */
    static final class TransactionTable extends JTable implements ClickableView {
        TransactionTable(AbstractTableModel model) {
            super(model);
        }

        public boolean isItemAt(Point point) {
            return rowAtPoint(point) >= 0;
        }

        public void addPopupHandler(PopupMenuHandler handler) {
            addMouseListener(handler);
        }

        public String getToolTipText(MouseEvent event) {
            return super.getToolTipText(event);
        }
    }

    private final class RowModel extends AbstractTableModel {
        List rows = Collections.emptyList();

        void setRows(List rows) {
            this.rows = new ArrayList(rows);
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            return rows.get(row);
        }
    }

    private final class RowRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                       int row, int column) {
            TransactionRow transaction = (TransactionRow) value;
            super.getTableCellRendererComponent(table, textOf(transaction, column), selected, focus, row, column);
            setFont(getFont().deriveFont(collector.isRead(transaction) ? Font.PLAIN : Font.BOLD));
            return this;
        }
    }
}
