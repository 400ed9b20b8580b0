package talvatra;

import java.awt.Font;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Builds the application menu from the tasks put into its slots; complete() lays the items out in
 * slot order.
 */
final class MenuBarBuilder {
    private final Resources resources;
    private final Settings settings;
    private final Font font;
    private final Task[] tasks = new Task[MenuSlot.ORDER.length];
    private JMenu menu;

    /**
     * @param font the font of the items; null for the look and feel's
     */
    MenuBarBuilder(Resources resources, Settings settings, Font font) {
        this.resources = resources;
        this.settings = settings;
        this.font = font;
    }

    public void add(MenuSlot slot, Task task) {
        if (menu != null) {
            throw new IllegalStateException("The menu is complete");
        }
        tasks[slot.getIndex()] = task;
    }

    public void complete() {
        menu = new JMenu(resources.getMenuTitle());
        for (MenuSlot slot : MenuSlot.ORDER) {
            Task task = tasks[slot.getIndex()];
            if (task == null) {
                continue;
            }
            if (slot == MenuSlot.OPTIONAL && menu.getItemCount() > 0) {
                menu.addSeparator();
            }
            JMenuItem item = new JMenuItem(task);
            if (!settings.isShowIcons()) {
                item.setIcon(null);
            }
            if (font != null) {
                item.setFont(font);
            }
            item.setToolTipText((String) task.getValue(Action.SHORT_DESCRIPTION));
            menu.add(item);
        }
    }

    /**
     * The menus of the bar; complete() must have run.
     */
    public List get() {
        if (menu == null) {
            throw new IllegalStateException("The menu is not complete");
        }
        return Collections.singletonList(menu);
    }
}
