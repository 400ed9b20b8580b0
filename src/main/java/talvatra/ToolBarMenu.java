package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Puts tasks on a view's tool bar as buttons (toggle buttons for toggles). Buttons of tasks that
 * act on a view's selection take no focus, so the selection they act on keeps it.
 */
final class ToolBarMenu {
    private final JToolBar toolBar;
    private final ActionScope scope;

    private ToolBarMenu(JToolBar toolBar, ActionScope scope) {
        this.toolBar = toolBar;
        this.scope = scope;
    }

    static ToolBarMenu create(JToolBar toolBar, ActionScope scope) {
        return new ToolBarMenu(toolBar, scope);
    }

    /**
     * Adds the task's button; a view without a tool bar (the compact repository browser) gets none.
     */
    public void add(Task task) {
        if (toolBar == null) {
            return;
        }
        AbstractButton button = task.isToggle() ? new JToggleButton() : new JButton();
        LabelledComponent.bind(task, button);
        button.setFocusable(scope != ActionScope.VIEW);
        toolBar.add(button);
    }

    /**
     * Adds each task of the list, in order.
     */
    public void add(List tasks) {
        for (Iterator it = tasks.iterator(); it.hasNext();) {
            add((Task) it.next());
        }
    }
}
