/*
 * Builds a table of the properties whose left and right values differ and opens it in a dialog
 * over the differ's resolver window. The table columns are headed by the two side paths. It
 * returns at once when the differ reports no conflicts.
 */
package talvatra;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the properties whose values differ between the two sides of a PropertyDiffer, as a table
 * of the name and both values; nothing when all are equal.
 */
final class DiffTaskRunnable implements Runnable {
    private final PropertyDiffer differ;

    DiffTaskRunnable(PropertyDiffer differ) {
        this.differ = differ;
    }

    public void run() {
        // This check comes before any rows or window are built, so a differ without conflicts
        // opens nothing.
        if (differ.hasNoConflicts()) {
            return;
        }
        List rows = new ArrayList();
        for (Iterator it = PropertyDiffer.diffProperties(differ.leftEntries, differ.rightEntries).iterator(); it.hasNext(); ) {
            PropertyEntry entry = (PropertyEntry) it.next();
            // Entries with equal values, including both null, are left out. If every entry is
            // equal, the dialog still opens, with an empty table.
            if (!CompareUtil.equalsNullSafe(entry.getLeftValue(), entry.getRightValue())) {
                rows.add(new Object[] {entry.getName(), entry.getLeftValue(), entry.getRightValue()});
            }
        }
        // The column headers are the two side paths, so each row reads name, old value, new value.
        // toArray into an Object[][] gives the row array the table model takes.
        DefaultTableModel model = new DefaultTableModel((Object[][]) rows.toArray(new Object[rows.size()][]),
                new Object[] {"Property", differ.oldPath, differ.newPath});
        JTable table = new JTable(model);
        table.setAutoCreateRowSorter(true);
        JDialog window = new JDialog(differ.resolver.getWindow(), "Property Differences");
        // DISPOSE_ON_CLOSE releases the dialog when it is closed, since no field keeps a reference
        // to it.
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        window.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        window.setSize(700, 400);
        window.setLocationRelativeTo(differ.resolver.getWindow());
        window.setVisible(true);
    }
}
