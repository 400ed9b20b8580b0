package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The actions of the command output window and its menu bar. The window's close task comes from
 * the window the menu bar is built for.
 */
public final class OutputActions implements ActionHost {
    public static final ActionModel FILE = ActionModel.create("output.stop");
    public static final ActionModel HISTORY = ActionModel.create("output.open");
    public static final ActionModel VIEW = ActionModel.create("output.showInFolder");
    public static final ActionModel COPY = ActionModel.create("output.copy");
    public static final ActionModel COPY_HTML = ActionModel.create("output.copyHtml");
    public static final ActionModel FIND = ActionModel.create("output.find");

    private MenuItemSourceHolder window;

    /**
     * The host of the output actions is this object itself.
     */
    public ActionHost getId() {
        return this;
    }

    /**
     * The key strokes of the output actions.
     */
    public ActionOwner getHandlerSource(Accelerator accelerator) {
        return accelerator;
    }

    public Task getCloseAction() {
        return window != null ? window.getTask() : null;
    }

    public Task getHelpAction() {
        return null;
    }

    /**
     * The Output menu with the actions the source has tasks for, then the window's close task.
     */
    public JMenuBar createMenuBar(TaskSource source, MenuItemSourceHolder window) {
        this.window = window;
        JMenu menu = new JMenu(OutputTexts.getMenuTitle());
        ActionModel[] actions = {FILE, HISTORY, VIEW, COPY, COPY_HTML, FIND};
        for (int i = 0; i < actions.length; i++) {
            Task task = source.taskFor(actions[i]);
            if (task != null) {
                menu.add(new JMenuItem(task));
            }
        }
        Task close = getCloseAction();
        if (close != null) {
            menu.addSeparator();
            menu.add(new JMenuItem(close));
        }
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        return bar;
    }
}
