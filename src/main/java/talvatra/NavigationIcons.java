package talvatra;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons of the previous/next difference items: the look-and-feel's up and down arrows.
 */
final class NavigationIcons {
    private NavigationIcons() {
    }

    static Icon getPreviousIcon() {
        Icon icon = UIManager.getIcon("Table.ascendingSortIcon");
        return icon != null ? icon : UIManager.getIcon("Tree.expandedIcon");
    }

    static Icon getNextIcon() {
        Icon icon = UIManager.getIcon("Table.descendingSortIcon");
        return icon != null ? icon : UIManager.getIcon("Tree.collapsedIcon");
    }
}
