package talvatra;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * Shows a cursor (the wait cursor) over the window the user works in and puts the window's own
 * cursor back afterwards.
 */
final class CursorHandler {
    private Window window;
    private Cursor previous;

    /**
     * Shows the cursor over the active window; a second call before restore keeps the first
     * window's own cursor for restore.
     */
    public void apply(Cursor cursor) {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (active == null) {
            return;
        }
        if (window == null) {
            window = active;
            previous = active.getCursor();
        }
        window.setCursor(cursor);
    }

    public void restore() {
        if (window != null) {
            window.setCursor(previous);
            window = null;
            previous = null;
        }
    }
}
