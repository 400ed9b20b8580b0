package talvatra;

import javax.swing.Icon;

/**
 * A table column with a title that renders each row value and sorts rows. Subclasses give the
 * cell text (getCellText) and the order (compare); the icon is none unless they give one.
 */
public abstract class BaseColumn extends CellRendererBase {
    private final String title;

    protected BaseColumn(String title) {
        this(ColumnType.LEFT, title);
    }

    protected BaseColumn(ColumnType type, String title) {
        super(type);
        this.title = title;
    }

    public String getColumnName() {
        return title;
    }

    @Override
    public Icon getCellIcon(Object value) {
        return null;
    }

    /**
     * Orders two row values; descending reverses the order.
     */
    public abstract int compare(Object value, Object other, boolean descending);
}
