package talvatra;

import java.awt.Window;

/**
 * The window a view is shown in, as the code that opens or refreshes the view sees it: it can be
 * shown (opening the view's window first), sized to its content and asked whether it is visible.
 */
final class WindowHandle {
    private final ActionContext view;

    WindowHandle(ActionContext view) {
        this.view = view;
    }

    /**
     * Opens the view's window, or brings it to the front when it is open.
     */
    void show() {
        if (!view.isShowing()) {
            view.show();
        }
        Window window = getWindow();
        if (window != null) {
            window.toFront();
        }
    }

    boolean isVisible() {
        Window window = getWindow();
        return window != null && window.isVisible();
    }

    /**
     * Sizes an open window to its content.
     */
    void pack() {
        Window window = getWindow();
        if (window != null) {
            window.pack();
        }
    }

    private Window getWindow() {
        return view.getFrame() != null ? view.getFrame().getWindow() : null;
    }
}
