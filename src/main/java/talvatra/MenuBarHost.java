package talvatra;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Supplies the menu bar of windows that have none of their own, such as the screen menu bar while
 * no project window is open.
 */
interface MenuBarHost {
    /**
     * A new menu bar for the frame.
     */
    JMenuBar createMenuBar(JFrame frame);

    /**
     * Brings the items' state up to date.
     */
    void refresh();
}
