package talvatra;

/**
 * A check-box column whose text is one plain label per item; subclasses say which items can be
 * toggled and keep the checked state.
 */
abstract class TreeModelBase extends CheckBoxTableModel {
    protected TreeModelBase(String title, TreeModelBase renderer) {
        super(title, renderer);
    }

    /**
     * The item's label; null shows nothing.
     */
    public abstract String getLabel(Object item);

    protected abstract boolean canSelect(Object item);

    public abstract int compareRows(Object item, Object other, boolean descending);

    @Override
    protected final boolean isCheckable(Object item) {
        return canSelect(item);
    }

    @Override
    protected void renderCell(Object item, TextAppender appender) {
        String label = getLabel(item);
        appender.append(label != null ? label : "");
    }

    @Override
    protected String getText(Object item) {
        String label = getLabel(item);
        return label != null ? label : "";
    }

    public int compare(Object item, Object other, boolean descending) {
        return compareRows(item, other, descending);
    }
}
