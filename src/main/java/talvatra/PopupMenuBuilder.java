package talvatra;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Collects the items of a context menu. Separators are only placed between items, never at the
 * start, the end or twice in a row.
 */
public final class PopupMenuBuilder {
    private final JMenu menu;
    private final boolean showIcons;
    private boolean separatorPending;

    /**
     * @param name      the menu's name, for finding it in tests and logs
     * @param showIcons whether the items show the icons of their actions
     */
    public PopupMenuBuilder(String name, boolean showIcons) {
        this.menu = new JMenu();
        this.menu.setName(name);
        this.showIcons = showIcons;
    }

    public PopupMenuBuilder(boolean showIcons) {
        this(null, showIcons);
    }

    public void add(Action action) {
        JMenuItem item = !(action instanceof Task) || !((Task) action).isToggle() ? new JMenuItem(action)
                : ((Task) action).isRadioStyle() ? new JRadioButtonMenuItem(action) : new JCheckBoxMenuItem(action);
        if (!showIcons) {
            item.setIcon(null);
        }
        add(item);
    }

    public void add(JMenuItem item) {
        if (separatorPending && menu.getMenuComponentCount() > 0) {
            menu.addSeparator();
        }
        separatorPending = false;
        menu.add(item);
    }

    /**
     * A disabled item that only shows the text, such as a section title.
     */
    public void addLabel(String text) {
        JMenuItem item = new JMenuItem(text);
        item.setEnabled(false);
        add(item);
    }

    public void addSeparator() {
        separatorPending = true;
    }

    public boolean isEmpty() {
        return menu.getMenuComponentCount() == 0;
    }

    /**
     * The menu; its popup menu is the context menu.
     */
    public JMenu build() {
        return menu;
    }

    public JMenu getMenu() {
        return menu;
    }
}
