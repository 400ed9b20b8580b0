package talvatra;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Names of windows for log lines: the title, or the component name of an untitled window.
 */
final class WindowNames {
    private WindowNames() {
    }

    public static String describe(Window window) {
        String title = null;
        if (window instanceof Frame) {
            title = ((Frame) window).getTitle();
        } else if (window instanceof Dialog) {
            title = ((Dialog) window).getTitle();
        }
        if (title != null && title.length() > 0) {
            return "'" + title + "'";
        }
        return window.getName() != null ? window.getName() : window.getClass().getName();
    }
}
