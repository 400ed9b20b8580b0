package talvatra;

import javax.swing.Icon;

/**
 * A table column whose cells show an icon and a text of the row value.
 */
public abstract class IconTextColumn extends BaseColumn {
    protected IconTextColumn(String title) {
        super(title);
    }

    public abstract Icon getIcon(Object value);

    public abstract String getText(Object value);

    public final Icon getCellIcon(Object value) {
        return getIcon(value);
    }

    public final String getCellText(Object value) {
        return getText(value);
    }
}
