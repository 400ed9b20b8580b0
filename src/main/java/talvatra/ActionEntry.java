package talvatra;

import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * The standard entries of a tool window's action set: Close (the host's close task, or closing
 * the window) and switching to the previous or next window. They are bound to the window's menu
 * context and to the action set they are installed in.
 */
final class ActionEntry {
    static final String KEY = "action-entry";

    private final MenuContext context;
    private final ActionHost host;
    private final ParentWindow parent;

    ActionEntry(MenuContext context, ActionHost host, ParentWindow parent) {
        this.context = context;
        this.host = host;
        this.parent = parent;
    }

    /**
     * Binds the standard tasks to their actions in the action set and in the menu context.
     */
    void install(CommandActionBase actions) {
        Window window = parent.getWindow();
        Task close = host.getCloseAction() != null ? host.getCloseAction() : new CloseTask(parent);
        WindowMenu windows = new WindowMenu(window);
        bind(actions, MenuKeys.CLOSE, close);
        bind(actions, WindowMenuActions.PREVIOUS_WINDOW, windows.getPrevious());
        bind(actions, WindowMenuActions.NEXT_WINDOW, windows.getNext());
    }

    private void bind(CommandActionBase actions, ActionModel action, Task task) {
        actions.addHandler(action, task);
        context.addHandler(action, task);
    }

    /**
     * Closes the window as its close button does.
     */
    static final class CloseTask extends Task {
        private final ParentWindow parent;

        CloseTask(ParentWindow parent) {
            this.parent = parent;
        }

        public void run() {
            Window window = parent.getWindow();
            if (window != null) {
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
        }
    }
}
