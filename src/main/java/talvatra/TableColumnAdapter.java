/*
 * Wraps an API table column as a CellRendererBase. Alignment is fixed at construction from
 * isRightAligned, and name, text, icon and comparison are forwarded to the column. Group and row
 * height carry no column data and return null and 0.
 */
package talvatra;

import com.miratra.openapi.gui.table.ITableColumn;

import javax.swing.Icon;

/**
 * <p>
 * Converts {@link com.miratra.openapi.gui.table.ITableColumn} to {@link CellRendererBase}.
 * </p>
 */
public final class TableColumnAdapter extends CellRendererBase {
    private final ITableColumn column;

    public TableColumnAdapter(ITableColumn column) {
        // The alignment is read only once, so later changes to isRightAligned are not seen.
        super(column.isRightAligned() ? ColumnType.RIGHT : ColumnType.LEFT);
        this.column = column;
    }

    public String getColumnName() {
        return column.getColumnName();
    }

    @Override
    public String getCellText(Object row) {
        // Null rows are rejected before the column sees them.
        if (row == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        //noinspection unchecked
        return column.getText(row);
    }

    /**
     * Both objects must be non-null. The column's result and the ascending flag both go to
     * CompareUtil.applyDescending, which produces the value returned for the chosen sort
     * direction.
     */
    public int compare(Object object1, Object object2, boolean ascending) {
        if (object1 == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (object2 == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");

        //noinspection unchecked
        return CompareUtil.applyDescending(column.compare(object1, object2), ascending);
    }

    /**
     * Returns <code>null</code>
     *
     * @return <code>null</code>
     */
    public ColumnGroup getGroup() {
        return null;
    }

    @Override
    public Icon getCellIcon(Object row) {
        //noinspection unchecked
        return column.getIcon(row);
    }

    /**
     * Returns <code>0</code>
     *
     * @return <code>0</code>
     */
    @Override
    public int measureRowHeight() {
        return 0;
    }
}
