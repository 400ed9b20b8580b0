/*
 * Check box column whose cells render each merge row's change sentence through describeChange in
 * the column's highlight color. Its check state is the row's selected flag. Every row can be
 * checked, and compare returns 0 for any pair, so sorting leaves the order unchanged.
 */
package talvatra;

final class SuggestionColumn extends CheckBoxTableModel {
    public SuggestionColumn() {
        // The public constructor builds a second instance with a null prototype and passes it to
        // the base class as the prototype.
        this(new SuggestionColumn(null));
    }

    private SuggestionColumn(SuggestionColumn prototype) {
        super("Suggestion", prototype);
    }

    public int compare(MergeRow row1, MergeRow row2, boolean ascending) {
        if (row1 == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (row2 == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        return 0;
    }

    protected void renderCell(MergeRow row, TextAppender appender) {
        row.describeChange(appender, getHighlightColor());
    }

    protected boolean isCheckable(MergeRow row) {
        return true;
    }

    protected boolean isChecked(MergeRow row) {
        // A null row reads as unchecked here, while setChecked needs a real row.
        return row != null && row.isSelected();
    }

    protected void setChecked(MergeRow row, boolean checked) {
        row.setSelected(checked);
    }

    @Override
    protected void renderCell(Object x0, TextAppender x1) {
        renderCell((MergeRow) x0, x1);
    }

    @Override
    protected void setChecked(Object x0, boolean x1) {
        setChecked((MergeRow) x0, x1);
    }

    @Override
    protected boolean isChecked(Object x0) {
        return isChecked((MergeRow) x0);
    }

    @Override
    protected boolean isCheckable(Object x0) {
        return isCheckable((MergeRow) x0);
    }

    public int compare(Object x0, Object x1, boolean x2) {
        return compare((MergeRow) x0, (MergeRow) x1, x2);
    }
}
