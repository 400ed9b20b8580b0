/*
 * Wraps a column that works on MoveLink values so it can serve a table whose rows are MergeRow
 * objects. Both the cell text and the sort order come from each row's currently selected revision.
 * The tooltip and the icon are always null.
 */
package talvatra;

import javax.swing.Icon;

final class ColumnAdapter extends CellRendererBase {
    private final BaseColumn column;

    public ColumnAdapter(BaseColumn column) {
        super(column.getRegistry());
        if (column == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        this.column = column;
    }

    public String getColumnName() {
        return this.column.getColumnName();
    }

    public String getTooltip() {
        return null;
    }

    public String getText(MergeRow row) {
        if (row == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        MoveLink link = row.getSelectedRevision();
        return this.column.getCellText(link);
    }

    public Icon getIcon(MergeRow row) {
        return null;
    }

    public int compare(MergeRow row1, MergeRow row2, boolean ascending) {
        if (row1 == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (row2 == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        // Sorting follows the selected revisions, so after a row's revision is changed, that row
        // can land elsewhere on the next sort.
        return this.column.compare(row1.getSelectedRevision(), row2.getSelectedRevision(), ascending);
    }

    /**
     * The Object overloads cast to MergeRow and hand off to the typed methods; any other row type
     * fails with ClassCastException.
     */
    @Override
    public Icon getCellIcon(Object x0) {
        return getIcon((MergeRow) x0);
    }

    @Override
    public String getCellText(Object x0) {
        return getText((MergeRow) x0);
    }

    public int compare(Object x0, Object x1, boolean x2) {
        return compare((MergeRow) x0, (MergeRow) x1, x2);
    }
}
