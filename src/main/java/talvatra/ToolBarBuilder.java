package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Lists the actions of a tool bar, and fills the tool bar with buttons for the tasks of those
 * actions. Actions added after setVisible(false) get hidden buttons, which keep their key strokes.
 */
public final class ToolBarBuilder {
    private static final Object SEPARATOR = new Object();

    private final List items = new ArrayList();
    private final List hidden = new ArrayList();
    private boolean visible = true;

    public void add(ActionModel action) {
        items.add(action);
        if (!visible) {
            hidden.add(action);
        }
    }

    public void addAction(ActionModel action) {
        add(action);
    }

    /**
     * A separator; when strong is false it is left out next to another separator.
     */
    public void addSeparator(boolean strong) {
        if (strong || (!items.isEmpty() && items.get(items.size() - 1) != SEPARATOR)) {
            items.add(SEPARATOR);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Adds a button for each action the source has a task for.
     */
    public void populate(ToolBarLayout layout, TaskSource source) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item == SEPARATOR) {
                layout.addSeparator();
                continue;
            }
            Task task = source.taskFor((ActionModel) item);
            if (task != null) {
                AbstractButton button = layout.addButton(task);
                button.setVisible(!hidden.contains(item));
            }
        }
    }
}
