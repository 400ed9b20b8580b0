package talvatra;

import javax.swing.Icon;

/**
 * The text and icon a tree shows for each of its nodes.
 */
interface TreeSource {
    String getText(Object node);

    Icon getIcon(Object node, boolean expanded);
}
