package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * The model of the log window's revision table: one row per log entry (LogEntry2), merged
 * revisions below the revision that merged them. Its first column marks merged revisions with
 * an icon, its second shows the revision number; the other columns are the log columns.
 * Reloading the rows keeps the selection through the registered selection keepers.
 */
final class PropertyTableModel extends ListModel2 {
    private final Row2 markerColumn;
    private final Row2 revisionColumn = new RevisionNumberColumn();
    private final TableSelectionState selection;
    private final List handlers = new ArrayList();

    /**
     * @param columns the log columns (Row2) after the marker and revision columns
     * @param mergedIcon the marker of a merged revision
     */
    PropertyTableModel(ValueColumn treeColumn, ValueColumn valueColumn, List columns, TableSelectionState selection,
                       Icon mergedIcon) {
        super(Collections.EMPTY_LIST, true);
        this.markerColumn = new MergedColumn(this, mergedIcon);
        this.selection = selection;
        setColumns(columns);
    }

    /**
     * Replaces the log columns; the marker and revision columns stay first.
     */
    public void setColumns(List columns) {
        List all = new ArrayList();
        all.add(markerColumn);
        all.add(revisionColumn);
        all.addAll(columns);
        super.setColumns(all);
    }

    public void addListener(TableSelectionHandler handler) {
        handlers.add(handler);
    }

    /**
     * Replaces the rows; the selection keepers select the same revisions again.
     */
    public void setItems(List items) {
        SelectionEvent event = new SelectionEvent(getTable());
        for (Iterator it = handlers.iterator(); it.hasNext(); ) {
            ((TableSelectionHandler) it.next()).saveSelection(event);
        }
        super.setItems(items);
        for (Iterator it = handlers.iterator(); it.hasNext(); ) {
            ((TableSelectionHandler) it.next()).restoreSelection(event);
        }
        selection.setSelection(getSelectedItems());
    }

    public List getSelectedItems() {
        return getTable().getSelectedItems();
    }

    /**
     * What the table's column features install on: the table.
     */
    public Object getFilter() {
        return getTable();
    }

    /**
     * The node of the entry in the tree of merged revisions: its parents are the revisions that
     * merged it, up to a revision of the log itself.
     */
    public RevisionNode toRevisionNumber(LogEntry2 entry) {
        List chain = new ArrayList();
        for (LogEntry2 current = entry; current != null; current = findParent(current)) {
            chain.add(0, current);
            if (chain.size() > getRowCount()) {
                break;
            }
        }
        RevisionNode node = null;
        for (Iterator it = chain.iterator(); it.hasNext(); ) {
            LogEntry2 item = (LogEntry2) it.next();
            node = new RevisionNode(item, item.getRevisionInfo().getRevision(), node);
        }
        return node;
    }

    /**
     * The row whose merged revisions include the entry; null for a revision of the log itself.
     */
    LogEntry2 findParent(LogEntry2 entry) {
        for (Iterator it = getItems().iterator(); it.hasNext(); ) {
            LogEntry2 candidate = (LogEntry2) it.next();
            if (candidate != entry && candidate.getChildren().contains(entry)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Shows the marker icon on merged revisions.
     */
    private static final class MergedColumn extends BaseColumn {
        private final PropertyTableModel model;
        private final Icon icon;

        MergedColumn(PropertyTableModel model, Icon icon) {
            super("");
            this.model = model;
            this.icon = icon;
        }

        public Icon getCellIcon(Object value) {
            return value instanceof LogEntry2 && model.findParent((LogEntry2) value) != null ? icon : null;
        }

        public String getCellText(Object value) {
            return "";
        }

        public int compare(Object value, Object other, boolean descending) {
            return 0;
        }
    }
}
