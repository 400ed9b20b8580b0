/*
 * Renders a table column that shows only an icon. The icon comes from the ChangeType2 of a
 * DiffLeaf's DiffNodeState value, or of a bare DiffNodeState, mapped to an add, remove or compare
 * icon. The status label is shown as the tool tip. Rows sort by that status, with rows lacking one
 * first.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Narrow first column of a comparison table: the icon of each entry's change, with the change as
 * tool tip; sorts by the kind of change.
 */
final class DiffIconRenderer extends BaseColumn {
    DiffIconRenderer() {
        super("");
    }

    public String getCellText(Object value) {
        return null;
    }

    public Icon getCellIcon(Object value) {
        ChangeType2 status = statusOf(value);
        if (status == ChangeType2.ADDED) {
            return Icons.getAdd();
        }
        if (status == ChangeType2.REMOVED) {
            return Icons.getRemove();
        }
        // Both modified states share the compare icon; any other status shows no icon.
        if (status == ChangeType2.MODIFIED || status == ChangeType2.MODIFIED_MARKED) {
            return Icons.getCompare();
        }
        return null;
    }

    protected String getCellTooltip(Object value) {
        ChangeType2 status = statusOf(value);
        return status != null ? status.getLabel() : null;
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(CompareUtil.compareNullsFirst(statusOf(value), statusOf(other)), descending);
    }

    private static ChangeType2 statusOf(Object value) {
        // Unwraps a DiffLeaf to its value; anything that is not a DiffNodeState yields a null
        // status.
        Object state = value instanceof DiffLeaf ? ((DiffLeaf) value).getValue() : value;
        return state instanceof DiffNodeState ? ((DiffNodeState) state).getStatus() : null;
    }
}
