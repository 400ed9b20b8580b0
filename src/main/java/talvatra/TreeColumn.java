package talvatra;

import javax.swing.Icon;

/**
 * A column of a tree table whose cells show a text and an icon of the row item.
 */
abstract class TreeColumn extends BaseColumn {
    protected TreeColumn(String title) {
        super(title);
    }

    public abstract String getText(Object item);

    public abstract Icon getIcon(Object item);

    @Override
    public String getCellText(Object value) {
        return getText(value);
    }

    @Override
    public Icon getCellIcon(Object value) {
        return getIcon(value);
    }
}
