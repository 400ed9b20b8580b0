package talvatra;

import java.awt.Window;

/**
 * Brings an open dialog back to the front and gives it the focus.
 */
public final class DialogFocus {
    private DialogFocus() {
    }

    public static void focus(ParentWindow dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.toFront();
            window.requestFocus();
        }
    }
}
