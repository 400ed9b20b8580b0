/*
 * Runs on the event thread to load new rows into the panel, restore a selection, and show the
 * window if it is hidden.
 */
package talvatra;

import java.util.List;

class ReportReloader implements Runnable {
    final List changes;
    final FileChangesPanel owner;

    ReportReloader(FileChangesPanel panel, List list) {
        owner = panel;
        changes = list;
    }

    public void run() {
        BaseTable table = owner.tableHolder.getTable();
        int selectedRow = table.getSelectedRow();
        owner.applyChanges(changes);
        // When the reload dropped a prior selection, the row above it is chosen, and row 0 stays
        // row 0 if any rows remain. For example, row 3 becomes row 2, and row 0 on an empty table
        // selects nothing.
        if (table.getSelectedRowCount() == 0 && selectedRow >= 0) {
            selectedRow--;
            if (selectedRow < 0 && table.getRowCount() > 0) {
                selectedRow++;
            }
            if (selectedRow >= 0) {
                TableUtils.selectRow(table, selectedRow);
            }
        }
        WindowHandle handle = owner.getWindowHandle();
        if (!handle.isVisible()) {
            handle.show();
        }
    }
}
