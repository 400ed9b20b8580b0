package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Toggle actions of which exactly one is selected, like the radio items of a menu.
 */
final class ToggleGroup {
    private final List options = new ArrayList();

    void add(Task option) {
        options.add(option);
    }

    void select(Task selected) {
        for (Iterator it = options.iterator(); it.hasNext();) {
            Task option = (Task) it.next();
            option.setSelected(option == selected);
        }
    }
}
