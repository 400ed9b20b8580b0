/*
 * Keeps the log table's selection across row changes by remembering revision numbers, not row
 * objects.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SelectedRevisionsTracker implements TableSelectionHandler {
    /**
     * Filled by saveSelection and reset to null by restoreSelection, so it only holds a value
     * between those two calls.
     */
    private Set selectedIds;

    public void saveSelection(SelectionEvent selection) {
        List selectedRows = TableUtils.getSelectedRows(selection.getTable());
        selectedIds = new HashSet<>(selectedRows.size());
        for (Iterator it = selectedRows.iterator(); it.hasNext();) {
            LogRow row = (LogRow) it.next();
            selectedIds.add(new Long(row.getEntry().getRevision()));
        }
    }

    /**
     * Must follow saveSelection. The captured set is cleared even on failure, so each capture
     * is restored at most once.
     */
    public void restoreSelection(SelectionEvent selection) {
        try {
            // An empty capture selects nothing new, and the finally block still clears it.
            if (selectedIds.isEmpty()) return;

            List rows = selection.getRows();
            Set result = new HashSet<>(selectedIds.size());
            for (Iterator it = rows.iterator(); it.hasNext();) {
                LogRow row = (LogRow) it.next();
                if (!selectedIds.contains(new Long(row.getEntry().getRevision()))) continue;

                result.add(row);
                // Stops scanning once every saved revision has a row. Example: with 5 and 9 saved
                // and rows 9, 7, 5, 3, rows 9 and 5 are selected and row 3 is never checked.
                if (result.size() == selectedIds.size()) break;
            }

            TableUtils.setSelectedItems(selection.getTable(), result);
        } finally {
            selectedIds = null;
        }
    }
}
