/*
 * Maps a change kind to the icon shown for it, in two forms. The one-argument form returns a base
 * icon from StatusIcons, and any kind not tested, including MODIFIED and null, falls to the last
 * branch. The two-argument form returns the StatusIcon entry named after the kind, in its selected
 * or unselected variant.
 */
package talvatra;

import javax.swing.Icon;

public final class ActionIcons {
    public static Icon iconFor(ChangeKind kind) {
        if (kind == ChangeKind.ADDED) {
            return StatusIcons.replaced.getBaseIcon();
        } else if (kind == ChangeKind.COPIED) {
            return StatusIcons.obstructed.getBaseIcon();
        } else if (kind == ChangeKind.REPLACED) {
            return StatusIcons.conflicted.getBaseIcon();
        } else if (kind == ChangeKind.REMOVED) {
            return StatusIcons.locked.getBaseIcon();
        } else {
            return StatusIcons.deleted.getBaseIcon();
        }
    }

    public static Icon iconFor(ChangeKind kind, boolean isSelected) {
        if (kind == ChangeKind.MODIFIED) {
            return StatusIcon.MODIFIED.getIcon(isSelected);
        } else if (kind == ChangeKind.ADDED) {
            return StatusIcon.ADDED.getIcon(isSelected);
        } else if (kind == ChangeKind.COPIED) {
            return StatusIcon.COPIED.getIcon(isSelected);
        } else if (kind == ChangeKind.REPLACED) {
            return StatusIcon.REPLACED.getIcon(isSelected);
        } else if (kind == ChangeKind.REMOVED) {
            return StatusIcon.REMOVED.getIcon(isSelected);
        } else {
            // Every named kind is handled above, so only a null kind may reach here and it is
            // drawn as NORMAL; a kind outside the tested ones fails this assertion.
            Assert.isTrue(kind == null);
            return StatusIcon.NORMAL.getIcon(isSelected);
        }
    }
}
