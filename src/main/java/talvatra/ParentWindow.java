package talvatra;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * The owner that dialogs, messages and choosers open over. It refers to a component of the owning
 * window; while it has none, they open over the window that is active at that moment.
 */
public class ParentWindow {
    private Component component;

    public ParentWindow() {
    }

    public ParentWindow(Component component) {
        this.component = component;
    }

    /**
     * Sets the component whose window owns the dialogs from now on.
     */
    public void setComponent(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * Returns the owning window, or the active window when no component is set or it is not yet
     * shown in a window; null if there is no window at all.
     */
    public Window getWindow() {
        Window window = null;
        if (component instanceof Window) {
            window = (Window) component;
        } else if (component != null) {
            window = SwingUtilities.getWindowAncestor(component);
        }
        if (window == null) {
            window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        }
        return window;
    }
}
