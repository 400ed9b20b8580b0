/*
 * The move is allowed only for a single selected item that is not already at the end it would move
 * past. It works by removing the item and inserting it at the neighbouring index, then selecting
 * it again.
 */
package talvatra;

import java.util.Collections;

/**
 * Moves the selected item of an editable list one row up or down; the item stays selected.
 */
final class ItemMoveAction extends TableAction<Selection3> {
    private final ItemList items;
    private final boolean up;

    ItemMoveAction(ItemList items, Selection3 selection, boolean up) {
        super(selection);
        this.items = items;
        this.up = up;
        setLabel(up ? "Move Up" : "Move Down");
        selection.register(this);
    }

    @Override
    protected boolean isAllowed(Selection3 selection) {
        if (selection.getSelectedItems().size() != 1) {
            return false;
        }
        int index = items.indexOf(selection.getSelectedItem());
        // With 3 items, moving down from index 2 fails because 2 < 2 is false; moving up from
        // index 0 fails the same way.
        return index >= 0 && (up ? index > 0 : index < items.size() - 1);
    }

    @Override
    protected void perform(Selection3 selection) {
        Object item = selection.getSelectedItem();
        int index = items.indexOf(item);
        items.remove(index);
        // For [a,b,c], moving b down removes it to give [a,c], then inserts it at 2 to give
        // [a,c,b]. Listeners are told twice, once after each step.
        items.add(up ? index - 1 : index + 1, item);
        TableUtils.setSelectedItems(selection.getTable(), Collections.singleton(item));
    }
}
