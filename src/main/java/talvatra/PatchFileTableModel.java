/*
 * Check-box "Name" column for the patch file table, whose ticks are kept in a set handed in by the
 * caller, so the dialog and its actions see the same checked entries. The typed PatchFileEntry
 * methods hold the logic. The Object overrides that the base class calls only cast and forward to
 * them, so any other item type throws ClassCastException.
 */
package talvatra;

import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

final class PatchFileTableModel extends CheckBoxColumn {
    /**
     * Shared with the owner and changed in place by add and remove. Ticking an entry that is
     * already in the set, or unticking one that is absent, leaves it unchanged.
     */
    private final Set selectedItems;

    public PatchFileTableModel(Set set) {
        super("Name");
        selectedItems = set;
    }

    protected boolean isSelectable(PatchFileEntry entry) {
        return true;
    }

    protected boolean isSelected(PatchFileEntry entry) {
        return selectedItems.contains(entry);
    }

    protected void setSelected(PatchFileEntry entry, boolean flag) {
        if (flag) {
            selectedItems.add(entry);
        } else {
            selectedItems.remove(entry);
        }
    }

    public String getItemName(PatchFileEntry entry) {
        return entry.getName();
    }

    public int compareItems(@NotNull PatchFileEntry first, @NotNull PatchFileEntry second, boolean flag) {
        return compareNames(first, second, flag);
    }

    protected Icon getItemIcon(PatchFileEntry entry) {
        return PatchFileIcons.getIcon(entry);
    }

    @Override
    public String getItemName(Object o) {
        return getItemName((PatchFileEntry) o);
    }

    @Override
    protected Icon getItemIcon(Object o) {
        return getItemIcon((PatchFileEntry) o);
    }

    @Override
    protected void setSelected(Object o, boolean flag) {
        setSelected((PatchFileEntry) o, flag);
    }

    @Override
    protected boolean isSelected(Object o) {
        return isSelected((PatchFileEntry) o);
    }

    @Override
    protected boolean isSelectable(Object o) {
        return isSelectable((PatchFileEntry) o);
    }

    public int compareItems(Object o1, Object o2, boolean flag) {
        return compareItems((PatchFileEntry) o1, (PatchFileEntry) o2, flag);
    }

}
