/*
 * Check-box column for change rows. It reads and writes each ChangeItem's selected flag, tells an
 * optional RefreshCallback after every toggle, draws the change type label with its icon, and
 * sorts rows by change type ordinal. The Object overloads cast and delegate to the typed methods,
 * so every row must be a ChangeItem.
 */
package talvatra;

import java.awt.Color;

import javax.swing.Icon;

final class ChangeCheckColumn extends CheckBoxTableModel {
    private RefreshCallback listener;

    public ChangeCheckColumn() {
        // The public constructor builds an extra instance with a null source and passes it as the
        // source of this one.
        this(new ChangeCheckColumn(null));
    }

    private ChangeCheckColumn(ChangeCheckColumn source) {
        super("Change", source);
    }

    /**
     * Only rows of committable changes can be toggled (ChangeItem's flag).
     */
    protected boolean isCheckable(ChangeItem element) {
        // Whether a row can be toggled comes from the item's isDirectory flag.
        return element.isDirectory();
    }

    protected boolean isChecked(ChangeItem element) {
        return element.isSelected();
    }

    protected void setChecked(ChangeItem element, boolean checked) {
        element.setSelected(checked);
        // The listener is optional; with none set, a toggle only updates the item.
        if (this.listener != null) {
            this.listener.onChange();
        }
    }

    protected void renderCell(ChangeItem element, TextAppender appender) {
        Change change = element.getChange();
        appender.append(element.getChangeType().getLabel());
        // For an uncommittable change the reason follows in parentheses in red, and the old color
        // is restored so later text keeps it. Label L and reason R render as "L (R)".
        if (change instanceof UncommitableItem) {
            UncommitableItem uncommittable = (UncommitableItem) change;
            appender.append(" (");
            Color oldColor = appender.getColor();
            appender.setColor(Color.RED);
            appender.append(uncommittable.getReason());
            appender.setColor(oldColor);
            appender.append(")");
        }
    }

    protected Icon getIcon(ChangeItem data) {
        return data.getChangeType().getIcon();
    }

    public int compareRows(ChangeItem object1, ChangeItem object2, boolean ascending) {
        if (object1 == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (object2 == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        // Only the change type ordinal decides the order; ordinals 1 and 3 compare as less before
        // the ascending flag is applied.
        return CompareUtil.applyDescending(CompareUtil.compareInts(object1.getChangeType().getOrdinal(), object2.getChangeType().getOrdinal()), ascending);
    }

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Icon getIcon(Object o) {
        return getIcon((ChangeItem) o);
    }

    @Override
    protected void renderCell(Object o, TextAppender appender) {
        renderCell((ChangeItem) o, appender);
    }

    @Override
    protected void setChecked(Object o, boolean checked) {
        setChecked((ChangeItem) o, checked);
    }

    @Override
    protected boolean isChecked(Object o) {
        return isChecked((ChangeItem) o);
    }

    @Override
    protected boolean isCheckable(Object o) {
        return isCheckable((ChangeItem) o);
    }

    public int compare(Object object1, Object object2, boolean ascending) {
        return compareRows((ChangeItem) object1, (ChangeItem) object2, ascending);
    }
}
