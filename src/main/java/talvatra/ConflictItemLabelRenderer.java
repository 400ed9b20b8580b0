/*
 * Turns each conflict-list entry into its label: the root path's name, followed by its parent's
 * display path in parentheses.
 */
package talvatra;

import java.awt.Container;

class ConflictItemLabelRenderer extends ListModel {
    final ConflictResolutionPanel owner;

    ConflictItemLabelRenderer(ConflictResolutionPanel owner, String title, Container container) {
        super(title, container);
        this.owner = owner;
    }

    protected String formatItem(ChangeListData item) {
        if (item == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Assert.notNull guards the root path before it is used.
        EntryPath path = (EntryPath) Assert.notNull(item.getRootPath());
        // A root with no parent gives empty parentheses; name "b" under a parent shown as "/a"
        // gives "b (/a)".
        String label = path.getName() + " (" + (path.getParent(false) != null ? path.getParent(false).getDisplayPath() : "") + ")";
        if (label != null) {
            return label;
        }
        throw new IllegalStateException("@NotNull method must not return null");
    }

    @Override
    protected String toDisplayString(Object o) {
        return formatItem((ChangeListData) o);
    }
}
