/*
 * Gives the revision dialog's table the entry path as the text of each row, which FormatterBinder
 * attaches to the grid. The style is always Renderers.DEFAULT_STYLE.
 */
package talvatra;

class RevisionFormatter extends AbstractFormatter {
    final RevisionBrowseDialog dialog;

    RevisionFormatter(RevisionBrowseDialog dialog, ItemModel2 table) {
        this.dialog = dialog;
        super(table);
    }

    @Override
    protected CellStyle getStyle() {
        CellStyle style = Renderers.DEFAULT_STYLE;
        // A missing default style is reported at once and never returned.
        if (style == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return style;
    }

    protected String getText(LogRow row) {
        if (row == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return row.getEntry().getPath();
    }

    @Override
    protected String getText(Object obj) {
        return getText((LogRow) obj);
    }
}
