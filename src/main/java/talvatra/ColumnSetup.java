package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * The columns of the project window's file table and their set-up: the table takes the tree's
 * row height, and its header's context menu shows or hides each column but the first.
 */
final class ColumnSetup {
    private ColumnSetup() {
    }

    /**
     * The file table's columns (name with status icon, status, revision, lock, then those the
     * header menu turns on: extension, last changed date, copied from, local attributes, property
     * value), each rendering a ModelNode; dates are formatted with the window's date format and
     * locations through its tag/branch layouts.
     */
    static List createColumns(ColumnContext dates, ClientContext layouts) {
        List columns = new ArrayList();
        columns.add(new FileNameColumn());
        columns.add(new StatusColumn());
        columns.add(new FileRevisionColumn());
        columns.add(new LockColumn());
        columns.add(new FileExtensionColumn());
        columns.add(new CommittedDateColumn(dates));
        columns.add(new CopyFromColumn2(new ItemSupplierImpl(layouts)));
        columns.add(new LocalAttributesColumn());
        columns.add(new PropertyValueColumn2(layouts));
        return columns;
    }

    static void install(JTree tree, GridTable table, Context context) {
        if (tree.getRowHeight() > 0) {
            table.setRowHeight(Math.max(table.getRowHeight(), tree.getRowHeight()));
        }
        table.getTableHeader().addMouseListener(new HeaderMenu(table));
        // Name, status, revision and lock show at first; the header menu shows the others.
        for (int i = 4; i < table.getListModel().getColumnCount(); i++) {
            table.setColumnVisible(i, false);
        }
    }

    /**
     * Shows the header's context menu with one check item per column.
     */
    private static final class HeaderMenu extends MouseAdapter {
        private final GridTable table;

        HeaderMenu(GridTable table) {
            this.table = table;
        }

        public void mousePressed(MouseEvent e) {
            show(e);
        }

        public void mouseReleased(MouseEvent e) {
            show(e);
        }

        private void show(MouseEvent e) {
            if (!e.isPopupTrigger()) {
                return;
            }
            JPopupMenu menu = new JPopupMenu();
            ListModel2 model = table.getListModel();
            for (int i = 1; i < model.getColumnCount(); i++) {
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(model.getColumnName(i), table.convertColumnIndexToView(i) >= 0);
                item.addActionListener(new ColumnToggle(table, i, item));
                menu.add(item);
            }
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    private static final class ColumnToggle implements ActionListener {
        private final GridTable table;
        private final int column;
        private final JCheckBoxMenuItem item;

        ColumnToggle(GridTable table, int column, JCheckBoxMenuItem item) {
            this.table = table;
            this.column = column;
            this.item = item;
        }

        public void actionPerformed(ActionEvent e) {
            table.setColumnVisible(column, item.isSelected());
        }
    }

    /**
     * The file's name, with the icon of its local state.
     */
    static final class FileNameColumn extends IconTextColumn {
        FileNameColumn() {
            super("Name");
        }

        public Icon getIcon(Object value) {
            ModelNode node = (ModelNode) value;
            StatusIcons icons = node.isIgnored() ? StatusIcons.ignored : StatusIcons.forKind(node.getState());
            if (icons == null) {
                icons = isUnversioned(node.getState()) ? StatusIcons.unversioned : StatusIcons.normal;
            }
            return icons != null ? icons.getSmallIcon() : UIManager.getIcon("Tree.leafIcon");
        }

        public String getText(Object value) {
            return ((ModelNode) value).getName();
        }

        public int compare(Object value, Object other, boolean descending) {
            return CompareUtil.applyDescending(Strings.compare(getText(value), getText(other)), descending);
        }
    }

    /**
     * The file's local state.
     */
    static final class StatusColumn extends BaseTextColumn {
        StatusColumn() {
            super("Status");
        }

        public String getText(Object value) {
            ConflictState state = ((ModelNode) value).getState();
            return state != null ? state.toString() : null;
        }
    }

    /**
     * The file's lock as the last lock scan found it: locked here, by another user, stolen or
     * broken; empty when it is not locked.
     */
    static final class LockColumn extends BaseTextColumn {
        LockColumn() {
            super(ScanColumns.getColumnSix());
        }

        public String getText(Object value) {
            FileState state = ((ModelNode) value).getFileState();
            return state != FileState.NONE && state != FileState.ROOT ? state.toString() : null;
        }
    }

    /**
     * The revision of the file's last change; empty when it is not versioned.
     */
    static final class FileRevisionColumn extends BaseColumn {
        FileRevisionColumn() {
            super(ColumnType.NUMBER, StatusColumns.getRevisionTitle());
        }

        public String getCellText(Object value) {
            Long revision = ((ModelNode) value).getRevisionValue();
            return revision != null ? String.valueOf(revision) : "";
        }

        public int compare(Object value, Object other, boolean descending) {
            Long first = ((ModelNode) value).getRevisionValue();
            Long second = ((ModelNode) other).getRevisionValue();
            return CompareUtil.applyDescending(CompareUtil.compareLongs(first != null ? first.longValue() : -1,
                    second != null ? second.longValue() : -1), descending);
        }
    }

    static boolean isUnversioned(ConflictState state) {
        return state == ConflictState.UNVERSIONED || state == ConflictState.UNVERSIONED_FILE
               || state == ConflictState.UNVERSIONED_DIRECTORY;
    }
}
