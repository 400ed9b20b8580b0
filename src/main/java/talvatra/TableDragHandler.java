package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Lets the actions of a menu editor's list be dragged from the name column into the menu tree.
 */
final class TableDragHandler implements DragDataProvider {
    final MenuEditor owner;

    TableDragHandler(MenuEditor owner) {
        this.owner = owner;
    }

    /**
     * The model column a drag starts in: the action names.
     */
    public int getCount() {
        return 0;
    }

    /**
     * The dragged NamedActions travel as the drag's items; nothing else is added.
     */
    public boolean populateData(List items, Map data) {
        return !items.isEmpty();
    }
}
