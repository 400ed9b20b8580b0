package talvatra;

import java.awt.Window;

/**
 * The window that shows a view: its close task, its owner window, and the window itself. Menu
 * bars built for it take their window list from it.
 */
public interface MenuItemSourceHolder extends MenuFactory {
    /**
     * The task that closes the window.
     */
    Task getTask();

    /**
     * The window that owns this one; null for a top-level window.
     */
    Window getOwner();

    Window getWindow();

    void close();
}
