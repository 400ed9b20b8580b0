package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Makes menu bars from menus.
 */
final class MenuBars {
    private static final MenuBars INSTANCE = new MenuBars();

    private MenuBars() {
    }

    static MenuBars instance() {
        return INSTANCE;
    }

    /**
     * A menu bar with the menus in order and, when given, the help menu last.
     */
    public JMenuBar create(List menus, JMenu helpMenu) {
        JMenuBar bar = new JMenuBar();
        for (Iterator it = menus.iterator(); it.hasNext(); ) {
            bar.add((JMenu) it.next());
        }
        if (helpMenu != null) {
            bar.add(helpMenu);
        }
        return bar;
    }
}
