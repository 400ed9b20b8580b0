/*
 * Walks menus while keeping the current menu path in a field, and appends one row per new action
 * to the caller's result list; a seen set limits each action to one row for this accelerator.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Walks a window's menus and adds one accelerators-page row per action that has a title, labelled
 * with its menu path, e.g. "File | Open".
 */
final class ShortcutCollector extends RecursiveVisitor {
    private final AcceleratorsPanel panel;
    private final AcceleratorKey keys;
    private final List result;
    private final Accelerator accelerator;
    private final MenuModel menu;
    private final Map defaults;
    private final Set seen = new HashSet();
    private String path = "";

    ShortcutCollector(AcceleratorsPanel panel, AcceleratorKey keys, List result, Accelerator accelerator, MenuModel menu, Map defaults) {
        this.panel = panel;
        this.keys = keys;
        this.result = result;
        this.accelerator = accelerator;
        this.menu = menu;
        this.defaults = defaults;
        // Actions already in the result for this same accelerator object, compared by identity,
        // count as seen, so walking into a list that already holds them adds no duplicates.
        for (Iterator i = result.iterator(); i.hasNext(); ) {
            AcceleratorEntry entry = (AcceleratorEntry) i.next();
            if (entry.getAccelerator() == accelerator) {
                seen.add(entry.getAction());
            }
        }
    }

    @Override
    public void visitSubMenu(@NotNull MenuStructure2 subMenu) {
        String outer = path;
        String name = subMenu.getName();
        // An unnamed submenu adds no level; outer "File" with name "Recent" gives "File | Recent",
        // and outer "" gives just "Recent".
        path = name == null || name.length() == 0 ? outer : outer.length() == 0 ? name : outer + " | " + name;
        try {
            super.visitSubMenu(subMenu);
        } finally {
            path = outer;
        }
    }

    @Override
    protected void visitAction(@NotNull ActionModel action) {
        // seen.add returns false for an action met earlier, such as one that sits in two menus, so
        // only its first menu path is used.
        if (!keys.contains(action) || !seen.add(action)) {
            return;
        }
        String title = keys.getLabel(action);
        result.add(new AcceleratorEntry(accelerator, action, path.length() == 0 ? title : path + " | " + title, defaults));
    }
}
