/*
 * Reloads the preview panel's table whenever a merge entry reports a change, keeping the user's
 * row selection across the reload.
 */
package talvatra;

import java.util.List;

class PreviewRefreshListener implements Listener {
    final GridTable table;
    final MergePreviewPanel owner;

    PreviewRefreshListener(MergePreviewPanel owner, GridTable table) {
        this.owner = owner;
        this.table = table;
    }

    public void applyAndRestore(MergeEntry owner) {
        // The selection is captured before reloading, because the reload replaces the rows it
        // refers to.
        List selectedRows = TableUtils.getSelectedItems(table);
        try {
            this.owner.table.reload();
        } finally {
            // Restoring in finally brings the earlier selection back even when the reload throws.
            TableUtils.restoreSelection(table, selectedRows);
        }
    }

    public void onEvent(Object obj) {
        applyAndRestore((MergeEntry) obj);
    }

}
