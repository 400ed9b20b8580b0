/*
 * Directory status icons cut from one sprite sheet of 16x16 cells. Each instance takes four
 * variants from columns 0 to 3 of one row (plain, selected, dimmed, and dimmed plus selected) and
 * may register itself in BY_STATE as the icon for a NodeFlags state. The static block creates the
 * sheet and the map before it creates any instance, because constructors read the sheet and write
 * into the map.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public final class StatusIcon {
    private static final IconFactory ICON_SHEET;
    /**
     * Keyed by NodeFlags; each state holds at most one icon, which the assertion in the
     * constructor enforces.
     */
    private static final Map BY_STATE;
    public static final StatusIcon NORMAL;
    public static final StatusIcon CONFLICT;
    public static final StatusIcon MISSING;
    public static final StatusIcon UNVERSIONED;
    public static final StatusIcon MODIFIED;
    public static final StatusIcon ADDED;
    public static final StatusIcon REMOVED;
    public static final StatusIcon REPLACED;
    public static final StatusIcon COPIED;
    public static final StatusIcon UNSCANNED;
    public static final StatusIcon REMOTE;
    public static final StatusIcon OBSTRUCTED;
    /**
     * A directory whose content changed in any way; reached only through its constant.
     */
    public static final StatusIcon CHANGED;
    /**
     * A directory that is to be removed; reached only through its constant.
     */
    public static final StatusIcon REMOVE;
    private final Icon icon;
    private final Icon selectedIcon;
    private final Icon dimmedIcon;
    private final Icon dimmedSelectedIcon;
    private final String label;

    /**
     * Returns null for a flag that no instance registered, such as a state outside those listed in
     * the static block.
     */
    public static StatusIcon forState(NodeFlags state) {
        return (StatusIcon)BY_STATE.get(state);
    }

    /**
     * iconRow picks the sheet row; a null state leaves the icon out of the lookup map.
     */
    private StatusIcon(String label, int iconRow, NodeFlags state) {
        this.icon = ICON_SHEET.getIcon(0, iconRow);
        this.selectedIcon = ICON_SHEET.getIcon(1, iconRow);
        this.dimmedIcon = ICON_SHEET.getIcon(2, iconRow);
        this.dimmedSelectedIcon = ICON_SHEET.getIcon(3, iconRow);
        this.label = label;
        if (state != null) {
            Assert.isTrue(BY_STATE.get(state) == null);
            BY_STATE.put(state, this);
        }

    }


    @Override
    public String toString() {
        return this.label;
    }

    public Icon getIcon(boolean selected) {
        return this.getVariantIcon(selected, false);
    }

    /**
     * Example: selected true and dimmed true gives the column 3 icon; both false gives column 0.
     */
    public Icon getVariantIcon(boolean selected, boolean dimmed) {
        if (dimmed) {
            return selected ? this.dimmedSelectedIcon : this.dimmedIcon;
        } else {
            return selected ? this.selectedIcon : this.icon;
        }
    }

    static {
        // Must come first: every constructor call below reads ICON_SHEET and writes BY_STATE, and
        // either being null would throw.
        ICON_SHEET = new IconFactory(Icons.getDirectories(), 16, 16, 0);
        BY_STATE = new HashMap();
        NORMAL = new StatusIcon("normal", IconRow.NORMAL, NodeFlags.UNCHANGED);
        // These instances are kept in no constant and are reachable only through forState;
        // ignored, nested-root and auxiliary share the INACTIVE row.
        new StatusIcon("ignored", IconRow.INACTIVE, NodeFlags.IGNORED);
        new StatusIcon("nested-root", IconRow.INACTIVE, NodeFlags.NESTED_ROOT);
        new StatusIcon("auxiliary", IconRow.INACTIVE, NodeFlags.AUXILIARY);
        CONFLICT = new StatusIcon("conflict", IconRow.CONFLICTED, NodeFlags.CONFLICTED);
        MISSING = new StatusIcon("missing", IconRow.MISSING, NodeFlags.MISSING);
        UNVERSIONED = new StatusIcon("unversioned", IconRow.UNVERSIONED, NodeFlags.UNVERSIONED);
        MODIFIED = new StatusIcon("modified", IconRow.MODIFIED, NodeFlags.MODIFIED);
        ADDED = new StatusIcon("added", IconRow.ADDED, NodeFlags.ADDED);
        REMOVED = new StatusIcon("removed", IconRow.REMOVED, NodeFlags.REMOVED);
        REPLACED = new StatusIcon("replaced", IconRow.REPLACED, NodeFlags.REPLACED);
        COPIED = new StatusIcon("copied", IconRow.COPIED, NodeFlags.COPIED);
        new StatusIcon("historyScheduled", IconRow.HISTORY_SCHEDULED, NodeFlags.HISTORY_SCHEDULED);
        OBSTRUCTED = new StatusIcon("obstructed", IconRow.OBSTRUCTED, NodeFlags.OBSTRUCTED);
        new StatusIcon("incomplete", IconRow.INCOMPLETE, NodeFlags.INCOMPLETE);
        REMOTE = new StatusIcon("remote", IconRow.REMOTE, NodeFlags.REMOTE);
        // These three register no state, so forState never returns them; CHANGED reuses the
        // MODIFIED row and REMOVE reuses the REMOVED row.
        UNSCANNED = new StatusIcon("unscanned", IconRow.UNSCANNED, null);
        CHANGED = new StatusIcon("changed", IconRow.MODIFIED, null);
        REMOVE = new StatusIcon("remove", IconRow.REMOVED, null);
    }
}
