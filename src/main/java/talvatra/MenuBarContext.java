package talvatra;

import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;

/**
 * The menu bar side of a view's window: the callback that fills the custom items of its menus,
 * whether the window is active and shown, and reloading the menu bar from the view.
 */
final class MenuBarContext implements MenuProvider, Reloader {
    private final ActionContext view;

    MenuBarContext(ActionContext view) {
        this.view = view;
    }

    /**
     * The window's custom menu items (the list of open windows); null while the view is not shown.
     */
    public MenuCallback getOptions() {
        return view.getFrame() != null ? view.getFrame().getMenuSettings() : null;
    }

    /**
     * Builds the window's menu bar again from the view, so it shows the view's current commands.
     */
    public void reload() {
        Window window = getWindow();
        if (window instanceof RootPaneContainer) {
            JMenuBar menuBar = view.createMenuBar();
            ((RootPaneContainer) window).getRootPane().setJMenuBar(menuBar);
            window.validate();
        }
    }

    /**
     * True while the view's window is the active window.
     */
    public BooleanSupplier getActiveState() {
        return new WindowState(this, true);
    }

    /**
     * True while the view is shown in a visible window.
     */
    public BooleanSupplier getVisibleState() {
        return new WindowState(this, false);
    }

    Window getWindow() {
        return view.getFrame() != null ? view.getFrame().getWindow() : null;
    }

    /**
     * One state of the window: active, or visible.
     */
    static final class WindowState implements BooleanSupplier {
        private final MenuBarContext owner;
        private final boolean active;

        WindowState(MenuBarContext owner, boolean active) {
            this.owner = owner;
            this.active = active;
        }

        public boolean getAsBoolean() {
            Window window = owner.getWindow();
            return window != null && (active ? window.isActive() : window.isVisible());
        }
    }
}
